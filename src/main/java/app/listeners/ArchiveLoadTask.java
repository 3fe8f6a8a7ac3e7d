/*
 * Turns an archive JSON response into the tab titles of a shelf archive screen. doInBackground
 * reads the "available_types" object into an ArchiveInfo kept in the archive field. onPostExecute
 * runs afterwards on the UI thread and reads that field back to pick the tabs. It then builds a
 * ShelfArchivePagerAdapter and binds it to the activity's view pager and tab layout. The archive
 * field is the only state that passes between the two steps.
 */
package app.listeners;

import android.os.AsyncTask;
import android.wl.paidlib.activity.ShelfArchiveActivity;

import com.google.android.material.tabs.TabLayout;

import app.model.ArchiveInfo;
import app.res.IdRes;
import app.brinetra.ShelfArchivePagerAdapter;
import app.util.AppUtils;

import org.json.JSONObject;

public final class ArchiveLoadTask extends AsyncTask<String, Void, Boolean> {
    public final ShelfArchiveActivity activity;
    public final JSONObject json;
    public ArchiveInfo archive;

    public ArchiveLoadTask(ShelfArchiveActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final Boolean doInBackground(String... params) {
        ArchiveInfo result = new ArchiveInfo();
        try {
            JSONObject data;
            // If status is false, or missing so that getBoolean throws, result keeps the empty
            // ArchiveInfo made above rather than a parsed one.
            if (json.getBoolean("status")) {
                data = json.getJSONObject("data");
                ArchiveInfo parsed = null;
                try {
                    parsed = new ArchiveInfo();
                    // The name is read but not stored, so a missing name only prints a trace and
                    // parsing continues.
                    try { data.getString("name"); } catch (org.json.JSONException e) { e.printStackTrace(); }
                    try {
                        JSONObject types = data.getJSONObject("available_types");
                        parsed.availableTypes = types.toString();
                    } catch (org.json.JSONException e) { e.printStackTrace(); }
                } catch (Exception e) { e.printStackTrace(); }
                // parsed is null only if the ArchiveInfo constructor throws, and that null sends
                // onPostExecute to its default two tabs.
                result = parsed;
            }
        } catch (Exception e) { e.printStackTrace(); }
        archive = result;
        // Always reports TRUE; onPostExecute ignores this value and checks archive instead.
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        java.util.List<CharSequence> tabs = new java.util.ArrayList<>();
        if (archive != null) {
            try {
                JSONObject types = new JSONObject(archive.availableTypes);
                // A type gets a tab only when its key exists and its value is not the string "0".
                // For example, {"newspapers":"3","magazines":"0"} yields just Newspapers. Tab
                // order comes from the order of these checks, not from the JSON.
                if (types.has("newspapers") && !types.getString("newspapers").equals("0"))
                    tabs.add("Newspapers");
                if (types.has("magazines") && !types.getString("magazines").equals("0"))
                    tabs.add("Magazines");
                if (types.has("comics") && !types.getString("comics").equals("0"))
                    tabs.add("Comics");
                if (types.has("books") && !types.getString("books").equals("0"))
                    tabs.add("Books");
                if (types.has("journals") && !types.getString("journals").equals("0"))
                    tabs.add("Journals");
            } catch (org.json.JSONException e) {
                // tabs parsed so far are kept
            }
        } else {
            // With no archive at all, Newspapers and Magazines are shown.
            tabs.add("Newspapers");
            tabs.add("Magazines");
        }
        CharSequence[] tabTitles = tabs.toArray(new CharSequence[tabs.size()]);
        ShelfArchiveActivity a = activity;
        // A missing network only shows a message; the adapter below is still built.
        if (!AppUtils.isNetworkAvailable(a.context))
            a.showMessage("No Network");

        // The page count passed is the title array's length, so an availableTypes with no non-zero
        // types gives an adapter with zero pages.
        a.pagerAdapter = new ShelfArchivePagerAdapter(
                a.context,
                a.getSupportFragmentManager(),
                a.archiveItem,
                tabTitles,
                tabTitles.length);
        a.viewPager = a.findViewById(IdRes.viewPager);
        // Views left in the pager are cleared before the new adapter is set. setupWithViewPager
        // then makes one tab per adapter page.
        a.viewPager.removeAllViews();
        a.viewPager.setAdapter(a.pagerAdapter);
        ((TabLayout) a.findViewById(IdRes.tabLayout)).setupWithViewPager(a.viewPager);
    }
}
