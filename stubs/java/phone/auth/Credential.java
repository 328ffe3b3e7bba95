// Stand-in for Firebase PhoneAuthCredential (not served here); only the members the app's library files call.
package phone.auth;

public class Credential {
    public final String sessionInfo, smsCode, phoneNumber, temporaryProof, mfaPendingCredential;
    public final boolean hasVerificationProof, autoCreate;

    public Credential(String sessionInfo, String smsCode, boolean hasVerificationProof, String phoneNumber, boolean autoCreate, String temporaryProof, String mfaPendingCredential) {
        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.hasVerificationProof = hasVerificationProof;
        this.phoneNumber = phoneNumber;
        this.autoCreate = autoCreate;
        this.temporaryProof = temporaryProof;
        this.mfaPendingCredential = mfaPendingCredential;
    }
}
