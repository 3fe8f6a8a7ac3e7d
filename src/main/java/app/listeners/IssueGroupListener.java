package app.listeners;

import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Digicase;
import app.model.DigicaseGroup;

public final class IssueGroupListener implements Response.Listener<JSONObject>
{
    public final TitleDescriptionActivity activity;

    /**
     * Keeps only response groups and digicases that match the activity's own digicases. A false
     * status leaves brinetraGroups untouched.
     */
    @Override
    public void onResponse(JSONObject jSONObject) {
        if(jSONObject.optBoolean("status")) {
            JSONArray array = jSONObject.optJSONArray("data");
            TitleDescriptionActivity activity = this.activity;
            ArrayList groupIds = new ArrayList<>();
            ArrayList brinetraIds = new ArrayList<>();
            // groupIds holds no duplicates. brinetraIds follows the order of activity.digicases,
            // so indexOf maps an id back to its local Digicase.
            for(int i = 0; i < activity.digicases.size(); i++) {
                if(!groupIds.contains(((Digicase) activity.digicases.get(i)).groupId)) {
                    groupIds.add(((Digicase) activity.digicases.get(i)).groupId);
                }
                brinetraIds.add(((Digicase) activity.digicases.get(i)).id);
            }
            try {
                activity.brinetraGroups = new ArrayList<>();
                for(int i = 0; i < array.length(); i++) {
                    if(groupIds.contains(array.getJSONObject(i).getString("id"))) {
                        DigicaseGroup group = new DigicaseGroup();
                        array.getJSONObject(i).getString("id");
                        group.name = array.getJSONObject(i).optString("name", "");
                        group.description = array.getJSONObject(i).optString("description", "");
                        for(int j = 0; j < array.getJSONObject(i).getJSONArray("digicases").length(); j++) {
                            String brinetraId = array.getJSONObject(i).getJSONArray("digicases").getJSONObject(j)
                                    .getString("id");
                            // A brinetra is kept when its id is known locally and one of these
                            // holds: preview mode, a free title, or full access with a purchased,
                            // unexpired brinetra. The && terms bind before the ||.
                            if(brinetraIds.contains(brinetraId) && (!activity.isPreview && activity.fullAccess
                                    && ((Digicase) activity.digicases.get(brinetraIds.indexOf(brinetraId))).purchased
                                    && !((Digicase) activity.digicases.get(brinetraIds.indexOf(brinetraId))).expired
                                    || activity.isPreview || activity.price == 0.0)) {
                                Digicase brinetra = new Digicase(array.getJSONObject(i).getJSONArray("digicases")
                                        .getJSONObject(j));
                                // The purchase and expiry flags come from the local brinetra, not
                                // from the response.
                                brinetra.purchased = ((Digicase) activity.digicases.get(brinetraIds.indexOf(brinetraId))).purchased;
                                brinetra.expired = ((Digicase) activity.digicases.get(brinetraIds.indexOf(brinetraId))).expired;
                                // Any type other than "recurring" (ignoring case) counts as
                                // one-time.
                                if(brinetra.type.equalsIgnoreCase("recurring")) {
                                    group.recurringDigicases.add(brinetra);
                                } else {
                                    group.oneTimeDigicases.add(brinetra);
                                }
                            }
                        }
                        // Groups with no kept digicases are left out.
                        if(group.oneTimeDigicases.size() > 0 || group.recurringDigicases.size() > 0) {
                            activity.brinetraGroups.add(group);
                        }
                    }
                }
                activity.showBrinetraGroups();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public IssueGroupListener(TitleDescriptionActivity activity) {
        super();
        this.activity = activity;
    }
}
