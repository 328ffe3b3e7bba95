// Stand-in for Play services SafeParcelable annotations (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
    @interface Class {
        String creator();
    }

    @interface Reserved {
        int[] value();
    }

    @interface Field {
        int id();
    }

    @interface Constructor {
    }

    @interface Param {
        int id();
    }
}
