package com.quanonor.mjg.bean.home;

import java.util.List;

/** A game's coupon offer on the coupon page: the total, the count and the coupons. */
public class HomeCouponBean {
    private String gameid;
    private String gamename;
    private String gameicon;
    private String sum_pft;
    private String count_coupon;
    private List<Coupon> coupon_list;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getSum_pft() {
        return sum_pft;
    }

    public String getCount_coupon() {
        return count_coupon;
    }

    public List<Coupon> getCoupon_list() {
        return coupon_list;
    }

    /** pft off a charge of cdt or more. */
    public static class Coupon {
        private String cdt;
        private String pft;

        public String getCdt() {
            return cdt;
        }

        public String getPft() {
            return pft;
        }
    }
}
