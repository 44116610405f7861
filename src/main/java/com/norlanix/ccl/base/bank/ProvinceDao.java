/*
 * Holds the province lookup table tb_province. createTable builds it, insertDefaults fills it with
 * a fixed list of regions, and queryIdByProvince maps a partial short name to its id. Each row
 * stores a short name, a display flag and a full name. createTable must run before insertDefaults,
 * and each only once, since both fail on a second run against the same table.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

/**
 * 省份信息
 * 
 */
public final class ProvinceDao extends BaseDao {
    
    public static String tableName = "tb_province";
    
    /**
     * Unlike the other tables in this package there is no IF NOT EXISTS here, so calling this when
     * tb_province already exists makes execSQL throw. Callers must run it once per database.
     */
    public static void createTable() {
        String sql = " create table " + tableName + "(  "
                    + " id integer primary key,  "
                    + "  province varchar(10)  not null,  "
                    + " is_display integer(1) , "
                    + " full_name varchar(10)  )";
        BaseApplication.getDatabase().execSQL(sql);
    }
    
    /**
     * Matches any row whose short name contains the argument, so both "黑龙江" and "龙江" give 10;
     * full_name is not searched. Returns the id of the first row the cursor yields, or 0 when
     * nothing matches, an id no seeded row uses.
     */
    public static int queryIdByProvince(String province) {
        // The % signs are added around the argument, and any % or _ inside province also acts as a
        // LIKE wildcard. With no ORDER BY, an argument that matches several rows, such as "江" (江苏,
        // 浙江, 江西, 黑龙江), returns whichever of them SQLite yields first.
        Cursor cursor = query("select id from " + tableName + " where province like ?", new String[]{"%" + province + "%"});
        int ret = 0;
        if (cursor.moveToNext()) {
            ret = cursor.getInt(0);
        }
        
        CreditCardDbHelper.closeCursor(cursor);
        return ret;
    }
    
    /**
     * Inserts 34 rows with ids 1 to 22 and 24 to 35, so id 23 is absent. is_display is 0 for ids
     * 7, 34 and 35 and 1 for all others. Because id is the primary key, repeating the call throws
     * on the first insert.
     */
    public static void insertDefaults() {
        String sql = "insert into " + tableName + " values(1, '北京', 1, '北京市')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(2, '天津', 1, '天津市')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(3, '上海', 1, '上海市')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(4, '重庆', 1, '重庆市')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(5, '河北', 1, '河北省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(6, '山西', 1, '山西省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(7, '台湾', 0, '台湾省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(8, '辽宁', 1, '辽宁省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(9, '吉林', 1, '吉林省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(10, '黑龙江', 1, '黑龙江省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(11, '江苏', 1, '江苏省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(12, '浙江', 1, '浙江省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(13, '安徽', 1, '安徽省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(14, '福建', 1, '福建省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(15, '江西', 1, '江西省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(16, '山东', 1, '山东省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(17, '河南', 1, '河南省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(18, '湖北', 1, '湖北省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(19, '湖南', 1, '湖南省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(20, '广东', 1, '广东省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(21, '甘肃', 1, '甘肃省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(22, '四川', 1, '四川省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(24, '贵州', 1, '贵州省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(25, '海南', 1, '海南省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(26, '云南', 1, '云南省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(27, '青海', 1, '青海省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(28, '陕西', 1, '陕西省')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(29, '广西', 1, '广西壮族自治区')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(30, '西藏', 1, '西藏自治区')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(31, '宁夏', 1, '宁夏回族自治区')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(32, '新疆', 1, '新疆维吾尔自治区')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(33, '内蒙古', 1, '内蒙古自治区')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(34, '澳门', 0, '澳门特别行政区')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(35, '香港', 0, '香港特别行政区')";
        BaseApplication.getDatabase().execSQL(sql);
    }
    
}
