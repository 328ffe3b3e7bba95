/*
 * Carries the outcome of a login attempt. It holds either a response code with error data and no
 * profile or credential, or a success with profile, credential and NO_ERROR. It is Parcelable so
 * it can travel in an Intent extra, writing and reading its four fields in one fixed order. It
 * defines value equality over all four fields.
 */
package app.login;

import android.os.Parcel;
import android.os.Parcelable;

import model.LineApiError;
import model.LineCredential;
import model.LineCredentialBase;
import model.LineProfile;
import model.ResponseCode;

public class LineLoginResult implements Parcelable {
    
    public final ResponseCode responseCode;
    public final LineApiError errorData;
    public final LineProfile lineProfile;
    public final LineCredential lineCredential;
    
    /**
     * A shared result for a cancelled login, carrying no error data.
     */
    public static final LineLoginResult cancelled
            = new LineLoginResult(ResponseCode.CANCEL, LineApiError.NO_ERROR);
    
    public LineLoginResult(
            ResponseCode responseCode,
            LineApiError errorData) {
        this.responseCode = responseCode;
        // Profile and credential are null on this path; equals, hashCode and toString allow for
        // that.
        this.lineProfile = null;
        this.lineCredential = null;
        this.errorData = errorData;
    }
    
    public LineLoginResult(LineProfile lineProfile, LineCredential lineCredential) {
        this.responseCode = ResponseCode.SUCCESS;
        this.lineProfile = lineProfile;
        this.lineCredential = lineCredential;
        this.errorData = LineApiError.NO_ERROR;
    }
    
    /**
     * Reads the fields in the order writeToParcel writes them: response code, profile, credential,
     * error data. Changing one side without the other misreads the parcel.
     */
    private LineLoginResult(Parcel in) {
        responseCode = (ResponseCode) in.readSerializable();
        lineProfile = in.readParcelable(LineProfile.class.getClassLoader());
        lineCredential = in.readParcelable(LineCredentialBase.class.getClassLoader());
        errorData = in.readParcelable(LineApiError.class.getClassLoader());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // responseCode is written as a Serializable, so it is restored by Java serialization
        // rather than by a creator.
        dest.writeSerializable(responseCode);
        dest.writeParcelable(lineProfile, flags);
        dest.writeParcelable(lineCredential, flags);
        dest.writeParcelable(errorData, flags);
    }
    
    public static final Parcelable.Creator<LineLoginResult> CREATOR
            = new Parcelable.Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            return new LineLoginResult(in);
        }
        
        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals a LineLoginResult.
        if (o == null || LineLoginResult.class != o.getClass()) {
            return false;
        }
        
        LineLoginResult that = (LineLoginResult) o;
        // responseCode and errorData are dereferenced without null checks, so both are expected to
        // be non-null; profile and credential may be null.
        if (!responseCode.equals(that.responseCode)) {
            return false;
        }
        
        if (lineProfile != null ? !lineProfile.equals(that.lineProfile) : that.lineProfile != null) {
            return false;
        }
        if (lineCredential != null ? !lineCredential.equals(that.lineCredential) : that.lineCredential != null) {
            return false;
        }
        
        return errorData.equals(that.errorData);
    }
    
    @Override
    public int hashCode() {
        int result = responseCode.hashCode();
        // Each field folds in with the multiplier 31; a null profile or credential adds 0.
        result = 31 * result + (lineProfile != null ? lineProfile.hashCode() : 0);
        result = 31 * result + (lineCredential != null ? lineCredential.hashCode() : 0);
        result = 31 * result + errorData.hashCode();
        return result;
    }
    
    @Override
    public String toString() {
        return "LineLoginResult{" +
                "errorData=" + errorData +
                ", responseCode=" + responseCode +
                ", lineProfile=" + lineProfile +
                ", lineCredential=" + lineCredential +
                '}';
    }
}
