/*
 * Encrypts one downloaded JSON object in the background. It writes the result where
 * ApiRequester.loadJson looks for offline copies: under the loader's current fileName in the
 * current user's folder.
 */
package app.net;

import android.os.AsyncTask;
import android.os.Environment;

import org.json.JSONObject;

import app.core2.AppContainer;
import app.cart.CryptoHelper;
import app.util.AppUtils;
import storage.FileStorage;

public final class OfflineSaveTask extends AsyncTask<String, Integer, Boolean> {

    public final ApiRequester loader;
    public final JSONObject json;

    public OfflineSaveTask(ApiRequester apiRequester, JSONObject json) {
        loader = apiRequester;
        this.json = json;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Boolean doInBackground(String... param) {
        if (!AppUtils.isExternalStorageMounted()) {
            return false;
        }

        try {
            // Uses the same stored key that loadJson decrypts with, so a copy written here can be
            // read back there.
            CryptoHelper cryptoHelper = CryptoHelper.create(ApiRequester.offlineKey(loader.context));
            String data = cryptoHelper.encrypt(json.toString());

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + loader.context.getPackageName() + "/" + AppContainer.getInstance().getUserId() + "/offline";

            FileStorage.write(path, loader.fileName, data);
        } catch (Exception e) {
            // Encryption or write failures are only logged. The task still returns true, and
            // onPostExecute ignores the result either way.
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
    }
}
