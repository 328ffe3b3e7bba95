package app.member2;

/**
 * After StoreListTask: writes the store id field's text again, so its watcher now finds the saved
 * store in storeById and fills the store pickers.
 */
public class StoreUiUpdater implements Runnable {
    public final MemberEditActivity owner;

    public StoreUiUpdater(MemberEditActivity owner) {
        this.owner = owner;
    }

    public void run() {
        // Setting the same text still notifies the field's TextWatchers, which is what makes the
        // store lookup run again.
        MemberEditActivity.storeIdEdit.setText(MemberEditActivity.storeIdEdit.getText().toString());
    }
}
