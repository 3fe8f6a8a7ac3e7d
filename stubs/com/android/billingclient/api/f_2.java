// Stand-in for the Google Play billing library's product query (SkuDetailsParams), which can't be
// had here: c() gives its builder a_2, whose b(list) sets the product ids, c(type) the product
// type and a() builds.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    public final List<String> skus;
    public final String type;

    private f_2(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static final class a_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        public a_2 b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public a_2 c(String type) {
            this.type = type;
            return this;
        }

        public f_2 a() {
            return new f_2(skus, type);
        }
    }
}
