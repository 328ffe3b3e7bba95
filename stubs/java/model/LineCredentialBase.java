// Stand-in for LINE SDK credential base (not served here); only the members the app's library files call.
package model;

import android.os.Parcelable;

public abstract class LineCredentialBase implements Parcelable {
}
