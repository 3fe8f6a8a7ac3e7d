// Stand-in for the Facebook SDK's Graph reply, which is not rebuilt here: it holds the reply's
// object.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    public final JSONObject object;

    public GraphResponse(JSONObject object) {
        this.object = object;
    }
}
