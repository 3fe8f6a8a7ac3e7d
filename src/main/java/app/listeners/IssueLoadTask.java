/*
 * Background task for a title screen with two modes, chosen by its first string argument.
 * "PrevIssue" builds an item loader on the worker thread, stores its items as the previous issues
 * and publishes "showPrevIssue". "Clips" sends a clips request whose listener is given this task,
 * so it can publish through publish. onProgressUpdate runs on the UI thread and renders whichever
 * result was published, showing a toast when the list is empty and the network is down. Results
 * are written straight into the activity's fields, which both sides share.
 */
package app.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.util.DisplayMetrics;
import android.widget.Toast;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.core.ItemListLoader;
import app.brinetra.ClipsAdapter;
import app.net.ApiClient;
import app.res.LayoutRes;
import app.util.AppUtils;

import java.util.ArrayList;

/*
 * Loads the previous issues or the clips of a title in the
 * background and shows them on the title screen
 * */
public final class IssueLoadTask extends AsyncTask<String, String, Boolean>
{
    public final TitleDescriptionActivity activity;

    @Override
    public void onPreExecute()
    {
    }

    @Override
    public Boolean doInBackground(String... strings)
    {
        // Any other first argument does nothing and the task returns null.
        if(strings[0].equals("PrevIssue")) {
            // previousIssues is taken from the loader's items immediately after construction, so
            // it holds whatever the constructor has loaded by then.
            this.activity.issueLoader = new ItemListLoader(this.activity.getApplicationContext(),
                    TitleDescriptionActivity.API + "title/volumes/title_id/" + this.activity.titleId);
            this.activity.previousIssues = this.activity.issueLoader.items;
            publishProgress(new String[]{"showPrevIssue"});
        } else if(strings[0].equals("Clips")) {
            // The request only starts here; its result arrives later through
            // ClipsResponseListener, not through this method's return value.
            ApiClient.getInstance(this.activity.activityContext)
                    .get(this.activity.clipsUrl, new ClipsResponseListener(this), new NoOpErrorListener2(), true);
        }
        // onPostExecute therefore receives null, and the results travel through progress updates
        // instead.
        return null;
    }

    @Override
    public void onProgressUpdate(String[] strings)
    {
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(this.activity.activityContext);
        int widthPixels = metrics.widthPixels;
        TitleDescriptionActivity activity = this.activity;
        // The screen size tier is recomputed on every progress update, before either list is
        // shown.
        activity.screenSizeTier = AppUtils.getScreenSizeTier(activity.context);
        if(strings[0].equals("showPrevIssue")) {
            if(activity.previousIssues.size() > 0) {
                activity.showPreviousIssues();
            } else if(!AppUtils.isNetworkAvailable(activity.activityContext)) {
                Toast.makeText(activity.activityContext, "No Network", Toast.LENGTH_SHORT).show();
            }
        } else if(strings[0].equals("showClips")) {
            if(activity.clips.size() > 0) {
                activity.displayedClips = new ArrayList<>();
                // At most six clips are shown: with ten clips, displayedClips holds indices 0 to
                // 5.
                for(int i = 0; i < activity.clips.size() && i < 6; i++) {
                    activity.displayedClips.add(activity.clips.get(i));
                }
                ClipsAdapter clipsAdapter = new ClipsAdapter(activity, LayoutRes.clip_item, activity.displayedClips);
                activity.clipsGrid.setAdapter(clipsAdapter);
                activity.clipsGrid.setOnItemClickListener(new ClipItemClickListener(activity));
                activity.clipsHeader.setVisibility(View.VISIBLE);
                // A paid title (price above zero) hides the grid and header again, even though the
                // adapter and click listener are already set.
                if(activity.price > 0.0) {
                    activity.clipsGrid.setVisibility(View.GONE);
                    activity.clipsHeader.setVisibility(View.GONE);
                } else {
                    activity.clipsGrid.setVisibility(View.VISIBLE);
                    activity.clipsHeader.setVisibility(View.VISIBLE);
                }
            } else if(!AppUtils.isNetworkAvailable(activity.activityContext)) {
                Toast.makeText(activity.activityContext, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPostExecute(Boolean result)
    {
    }
    
    public IssueLoadTask(TitleDescriptionActivity activity)
    {
        super();
        this.activity = activity;
    }

    // Lets listeners outside the task publish progress
    public static void publish(IssueLoadTask task, Object[] values)
    {
        // The cast needs a String array; any other array type throws ClassCastException.
        task.publishProgress((String[]) values);
    }
}
