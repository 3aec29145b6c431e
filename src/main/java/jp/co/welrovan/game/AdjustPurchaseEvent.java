/*
 * Maps a store product id to a fixed record holding a short token string and a numeric price. The
 * records live in three separate static tables: main purchase items, side story items and bonus
 * story items. Each table is built the first time its own lookup method runs and is then kept for
 * the life of the class, so later calls only scan it. The three lookups share no state, so an id
 * placed in one table is not found by the other two methods, and callers must pick the method that
 * matches the kind of product. Each record is fixed once built, since its fields are set only by
 * the constructor and there are no setters.
 */
package jp.co.welrovan.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are created only inside this class's lookup methods, through the package-private
 * constructor, and the public getters are the only way to read them.
 */
public class AdjustPurchaseEvent {
    /**
     * Key for every lookup, compared with String.equals, so the whole id, prefix included, must
     * match exactly, case and all.
     */
    private String productId;
    /**
     * Token paired with the product id; it is returned exactly as stored and never parsed or
     * checked here.
     */
    private String adjustToken;
    /**
     * Kept as a double although every table entry passes a whole number, for example 120 or 9800.
     */
    private double price;
    /**
     * Null until getPurchaseEvent first runs; the null check there is what triggers the one-time
     * fill.
     */
    static private List<AdjustPurchaseEvent> list = null;
    /**
     * Filled lazily by getSideStoryPurchaseEvent in the same way, with 64 entries once built.
     */
    static private List<AdjustPurchaseEvent> sideStorylist = null;
    /**
     * Filled lazily by getBonusStoryPurchaseEvent in the same way, with 18 entries once built.
     */
    static private List<AdjustPurchaseEvent> bonusStorylist = null;

    /**
     * Returns the main-table record whose product id equals the argument, or null when no entry
     * matches. A null argument also gives null, because String.equals returns false for null. For
     * example, "jp.co.welrovan.reversetaleofgenji_003" yields the record with price 1080, while an
     * id from the side or bonus tables yields null.
     */
    static AdjustPurchaseEvent getPurchaseEvent(String productId) {
        // The table is created and filled only while the field is null. On every later call this
        // block is skipped and the same list is scanned, so a new entry must be added inside this
        // block to be found.
        if (list == null) {
            list = new ArrayList<>();
            // Eight entries in rising price order, from 120 up to 9800. The order does not change
            // any result, because each id appears once.
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_001", "r3tp2q", 120));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_002", "ej81xk", 600));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_003", "nf6jkc", 1080));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_004", "phs8iv", 2000));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_005", "q9p37n", 3000));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_006", "rlhwnw", 4800));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_007", "a9b4t6", 6800));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_008", "7pzui1", 9800));
        }
        // Stays null if the loop finds no match, and that null is what callers receive for an
        // unknown id.
        AdjustPurchaseEvent event = null;
        // Linear scan in insertion order. The break stops at the first match, so if an id were
        // listed twice the earlier entry would win.
        for (AdjustPurchaseEvent item : list) {
            if (item.getProductId().equals(productId)){
                event = item;
                break;
            }
        }
        return event;
    }

    /**
     * Same lookup as getPurchaseEvent, but over the side story table only. It returns null for an
     * unknown id or a null id, and ids from the other two tables are not found here.
     */
    static AdjustPurchaseEvent getSideStoryPurchaseEvent(String productId) {
        if (sideStorylist == null) {
            sideStorylist = new ArrayList<>();
            // Entries are grouped by the numbers in the id, and several groups start with an
            // "_all" entry. For group 200_2, the six parts at 360 and one at 240 add up to 2400,
            // the same as the "_all" price. Nothing in this code checks such totals.
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_200_2_all", "69ni9k", 2400));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_200_2_1", "p3t4o8", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_200_2_2", "b39dml", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_200_2_3", "qmsno8", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_200_2_4", "ryealy", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_200_2_5", "psicc9", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_200_2_6", "6hoa93", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_200_2_7", "9qkbnd", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_201_1_all", "houq9x", 2400));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_201_1_1", "kacoko", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_201_1_2", "4y1l2h", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_201_1_3", "1z266w", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_201_1_4", "qpd5k2", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_201_1_5", "vs3ee5", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_201_1_6", "s0tqh0", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_201_1_7", "lbxi72", 240));
            // In group 202_1, the six parts at 360 add up to 2160, while the "_all" entry is 2000.
            // So an "_all" price cannot be assumed to equal the sum of its parts.
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_1_all", "1rywke", 2000));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_1_1", "m8o7g6", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_1_2", "jeg4df", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_1_3", "p12y3j", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_1_4", "y9x3ev", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_1_5", "jj0qxq", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_1_6", "768kpi", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_2_all", "y9e8r9", 2000));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_2_1", "zaxgxt", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_2_2", "cnnj9i", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_2_3", "h2bin2", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_2_4", "2sg7lp", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_2_5", "7tdxoa", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_2_6", "1rp80o", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_3_all", "hjildy", 2400));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_3_1", "6lm3g1", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_3_2", "5k5jon", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_3_3", "oy78ee", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_3_4", "jotrsy", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_3_5", "owyvfc", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_3_6", "ym8s1b", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_202_3_7", "fikuj2", 240));
            // These three ids have one part each and no "_all" entry in this table.
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_100_1_1", "mkiucl", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_100_2_1", "p7oje9", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_100_3_1", "wqy62f", 360));
            // From here on, the groups price each part at 240. For 106_1 the two parts add up to
            // 480, matching its "_all" price.
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_106_1_all", "ua7onl", 480));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_106_1_1", "qax5ca", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_106_1_2", "6u6phq", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_106_2_1", "l16z0m", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_106_3_1", "w40ck5", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_1_all", "kpevdc", 480));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_1_1", "47vkl8", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_1_2", "5mq5e9", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_2_all", "w7mzhp", 480));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_2_1", "sdqhlp", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_2_2", "gaikvj", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_3_all", "rve94x", 480));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_3_1", "gjedmw", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_102_3_2", "5p9n8t", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_1_all", "bdqa11", 480));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_1_1", "wgfzxn", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_1_2", "15uzim", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_2_all", "sn9xsb", 480));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_2_1", "8zj8z5", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_2_2", "1himnn", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_3_all", "n3djo1", 480));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_3_1", "bnpv9s", 240));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_sidestory_103_3_2", "i1c2dl", 240));
        }
        // Same first-match scan as in getPurchaseEvent, but over sideStorylist.
        AdjustPurchaseEvent event = null;
        for (AdjustPurchaseEvent item : sideStorylist) {
            if (item.getProductId().equals(productId)){
                event = item;
                break;
            }
        }
        return event;
    }

    /**
     * Lookup over the bonus story table only. It returns the first record whose id equals the
     * argument, or null otherwise, including for a null argument.
     */
    static AdjustPurchaseEvent getBonusStoryPurchaseEvent(String productId) {
        if (bonusStorylist == null) {
            bonusStorylist = new ArrayList<>();
            // Nine ids containing "main" at 360 each, then nine "album" ids at 480 that repeat the
            // same numeric suffixes, such as 1_1_20 and 3_5_14. A caller that wants the album
            // record must pass the album id; the main id does not find it.
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_1_1_20", "3uktq9", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_1_3_14", "cgifq7", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_1_5_15", "6uq4td", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_2_1_15", "hz27dq", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_2_3_2", "h12v4b", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_2_5_13", "jn3svi", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_3_1_14", "pejvms", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_3_3_13", "dplydp", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_main_3_5_14", "1s3yex", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_1_1_20", "5c2942", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_1_3_14", "a1nw8d", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_1_5_15", "u9kq66", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_2_1_15", "vr2bws", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_2_3_2", "3seuxi", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_2_5_13", "75w2gu", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_3_1_14", "kxrh6r", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_3_3_13", "58wv2p", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.reversetaleofgenji_bonusstory_album_3_5_14", "8xd9dk", 480));
        }
        // Same first-match scan as in the other two lookups, but over bonusStorylist.
        AdjustPurchaseEvent event = null;
        for (AdjustPurchaseEvent item : bonusStorylist) {
            if (item.getProductId().equals(productId)){
                event = item;
                break;
            }
        }
        return event;
    }

    /**
     * Stores the three values without any checks. The product id must not be null, because every
     * lookup calls equals on it while scanning the table.
     */
    AdjustPurchaseEvent(String productId, String adjustToken, double price) {
        this.productId = productId;
        this.adjustToken = adjustToken;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getAdjustToken() {
        return adjustToken;
    }

    /**
     * Returned as stored: no currency conversion and no rounding is applied here.
     */
    public double getPrice() {
        return price;
    }
}
