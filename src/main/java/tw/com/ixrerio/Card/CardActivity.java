/*
 * Shows the member card screen. onCreate reads the card number from the private "UserData"
 * preferences and, when it is not empty, shows it with a code image that QrCodeLoadTask builds off
 * the main thread. The task reuses the bitmap in MainActivity's static cache when the cached card
 * number matches, otherwise builds one through KeyboardUtil, and back on the main thread stores
 * the result in that cache. onResume raises the window to full brightness and onStop hands
 * brightness back to the system.
 */
package tw.com.ixrerio.Card;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.KeyboardUtil;

import app.image.QrCodeException;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class CardActivity extends Activity {
    public SharedPreferences prefs;
    public String cardNo = "";
    public Activity activity;
    public ProgressBar    progressBar;

    /**
     * Takes a View so a layout can name it as a click handler; the exit slides out to the bottom
     * with no enter animation.
     */
    public void onCloseLayout(View vv) {
        this.finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        activity = this;

        prefs = this.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        prefs.edit();
        // An empty default means no card is stored, which hides both the card block and the
        // progress bar below instead of starting the task.
        cardNo = prefs.getString("m_card_no", "");

        RelativeLayout rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        progressBar = (ProgressBar) findViewById(R.id.p_bar);
        if(!this.cardNo.equals("")) {
            // The progress bar shows until the code image task finishes.
            progressBar.setVisibility(View.VISIBLE);
            rl_card.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_m_card_no)).setText(this.cardNo);
            ImageView qr_image = ((ImageView) findViewById(R.id.iv_code_img));
            // The inner task reads activity and progressBar from this instance, so it is created
            // here, after both fields are set.
            CardActivity.QrCodeLoadTask mLoadTask = new CardActivity.QrCodeLoadTask(qr_image, cardNo);

// execute the background task
            mLoadTask.execute();
        } else {
            progressBar.setVisibility(View.GONE);
            rl_card.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        // 1 is the top of the 0 to 1 brightness range; it lasts only while the activity is
        // visible, since onStop undoes it.
        lp.screenBrightness = 1;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onStop() {
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        // Setting BRIGHTNESS_OVERRIDE_NONE returns control to the system setting, so leaving the
        // screen does not keep the full brightness set in onResume.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
        super.onStop();
    }


    /**
     * Builds the card number's code image off the main thread, reusing the cached bitmap of the same number.
     */
    public class QrCodeLoadTask extends AsyncTask<String, Integer, Bitmap> {
        public ImageView qrImage;
        public String cardNo;

        public QrCodeLoadTask(ImageView qrImage, String cardNo) {
            this.qrImage = qrImage;
            this.cardNo = cardNo;
        }

        @Override
        public Bitmap doInBackground(String... v) {
            // Stays null when building throws QrCodeException; onPostExecute then hides the
            // progress bar but leaves the image and the cache untouched.
            Bitmap qrBitmap = null;
            try {
                // The shared cache holds a single bitmap, used only for the card number it was
                // made for, so another member's login gets a new image.
                if( MainActivity.cachedQrBitmap != null && cardNo.equals(MainActivity.cachedQrCardNo) ) {
                    qrBitmap = MainActivity.cachedQrBitmap;
                } else {
                   qrBitmap = KeyboardUtil.createQrBitmap(activity, cardNo);
                }
            } catch (QrCodeException e) {
                e.printStackTrace();
            }

            return qrBitmap;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
        }

        @Override
        public void onPostExecute(Bitmap qrBitmap) {
            // this is executed on the main thread after the process is over
            // update your UI here
            progressBar.setVisibility(View.GONE);
            if(qrBitmap != null) {
                // The bitmap and its card number are written together so the match check in
                // doInBackground stays consistent, and a later open with the same number can reuse
                // this bitmap.
                MainActivity.cachedQrBitmap = qrBitmap;
                MainActivity.cachedQrCardNo = cardNo;
                qrImage.setImageBitmap(qrBitmap);
            }
        }
    }
}
