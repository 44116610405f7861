/*
 * Keeps a city lookup table in the app's SQLite database. It creates the table, fills it with a
 * fixed list of rows, and reads rows back into CityPo objects. Callers are expected to run
 * createTable once, then insertDefaultCities, before any finder can return data. Each finder
 * builds a SELECT against table_name and runs it through the inherited query helper with bound
 * string arguments. It then copies columns from the Cursor into CityPo fields and passes the
 * Cursor to CreditCardDbHelper.closeCursor before returning. The seed writes go through execSql to
 * the inherited execute, while createTable uses the database from BaseApplication directly.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.CityPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

/**
 * Every member is static. BaseDao is extended so the methods can call its query and execute
 * helpers without qualification.
 */
public final class CityDao extends BaseDao {
	
	/**
	 * Every statement in this class reads this field at call time, so changing it redirects all
	 * reads and writes at once. It must name a table built by createTable, with the column names
	 * the finders ask for.
	 */
	public static String table_name = "tb_city";

	/**
	 * Returns the row whose primary key equals id, or null when none does. For example, id 367 is
	 * never seeded, so it yields null. Only id, name, spell, initial, initialFirst and isHotCity
	 * are copied; provinceId is not set here. Callers that need the province must use findByName
	 * or findByNameInProvince.
	 */
	public static CityPo findById(int id) {
		CityPo cp = null;
		// The SQL is assembled in pieces; the spaces around each piece keep the keywords apart
		// once they are joined into one string.
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ");
		sql.append(table_name);
		sql.append(" where id = ? ");
		// The int is bound as text, so id 5 becomes "5". SQLite applies the id column's integer
		// affinity to that text operand, so the comparison still matches row 5.
		Cursor cursor = query(sql.toString(), new String[]{id + ""});
		// Because id is the primary key, at most one row can come back, so one moveToNext is
		// enough. A false result means no match, and cp stays null.
		if (cursor.moveToNext()) {
			cp = new CityPo();
			// Columns are looked up by name rather than by position, so this mapping depends on
			// the column names created in createTable and not on their order.
			cp.setId(cursor.getInt(cursor.getColumnIndex("id")));
			cp.setName(cursor.getString(cursor.getColumnIndex("name")));
			cp.setSpell(cursor.getString(cursor.getColumnIndex("spell")));
			cp.setInitial(cursor.getString(cursor.getColumnIndex("initial")));
			cp.setInitialFirst(cursor.getString(cursor.getColumnIndex("initial_first")));
			// The seed stores 0 or 1 here, and the schema defaults to 0. The int is copied
			// unchanged, with no conversion to a boolean.
			cp.setIsHotCity(cursor.getInt(cursor.getColumnIndex("ishotcity")));
		}
		// The cursor is closed before returning. The CityPo already holds the Strings and ints
		// read from it, so the result stays usable after the close.
		CreditCardDbHelper.closeCursor(cursor);
		return cp;
	}
	
	/**
	 * Matches on both province_id and the exact name text, and returns null if either fails. For
	 * example, a name seeded under province_id 11 but looked up with pid 12 returns null. Only id,
	 * name and provinceId are filled; spell, initial, initialFirst and isHotCity are left unset by
	 * this method.
	 */
	public static CityPo findByNameInProvince(String name, int pid) {
		CityPo cp = null;
		// The two placeholders are filled in order, so the argument array below must list the
		// province first and the name second.
		String sql = " select * from " + table_name + " where province_id = ? and name=? ";
		// The name is bound rather than concatenated into the SQL, so quotes inside it need no
		// escaping and cannot change the statement.
		Cursor cursor = query(sql, new String[]{pid + "", name});
		// If several rows in the province carry the same name, only the first row the cursor
		// yields is used. The query has no ORDER BY, so this code does not fix which row that is.
		if (cursor.moveToNext()) {
			cp = new CityPo();
			cp.setId(cursor.getInt(cursor.getColumnIndex("id")));
			cp.setName(cursor.getString(cursor.getColumnIndex("name")));
			// The province id is copied here, unlike in findById and findAll, so the caller can
			// tell which province the match came from.
			cp.setProvinceId(cursor.getInt(cursor.getColumnIndex("province_id")));
		}
		CreditCardDbHelper.closeCursor(cursor);
		return cp;
	}
	
	/**
	 * Returns every row as a CityPo in a raw ArrayList. The list is empty, not null, when the
	 * table has no rows. Rows are sorted by the single-letter initial_first, so 'a' rows such as
	 * ids 52 and 117 come before 'b' rows such as id 1. Rows that share a letter have no defined
	 * order among themselves. provinceId is not copied.
	 */
	public static ArrayList findAll() {
		ArrayList list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ");
		sql.append(table_name);
		// Sorting by initial_first groups rows by the first letter of their spell, ready for
		// alphabetical section headers. It does not order by full spelling within a letter.
		sql.append(" order by initial_first ");
		// The argument array is empty because this statement has no placeholders.
		Cursor cursor = query(sql.toString(), new String[]{});
		// Unlike the single-row finders, this loops until moveToNext returns false. It creates a
		// fresh CityPo per row, so list entries never share an object.
		while (cursor.moveToNext()) {
			CityPo cp = new CityPo();
			cp.setId(cursor.getInt(cursor.getColumnIndex("id")));
			cp.setName(cursor.getString(cursor.getColumnIndex("name")));
			cp.setSpell(cursor.getString(cursor.getColumnIndex("spell")));
			cp.setInitial(cursor.getString(cursor.getColumnIndex("initial")));
			cp.setInitialFirst(cursor.getString(cursor.getColumnIndex("initial_first")));
			cp.setIsHotCity(cursor.getInt(cursor.getColumnIndex("ishotcity")));
			// The list is untyped, so callers must cast each element back to CityPo when reading
			// it.
			list.add(cp);
		}
		CreditCardDbHelper.closeCursor(cursor);
		return list;
	}

	/**
	 * Looks up a row by exact name across all provinces and fills only id, name and provinceId.
	 * Returns null when no row matches. If more than one row has the name, the first row the
	 * cursor yields wins; findByNameInProvince narrows this by also filtering on province.
	 */
	public static CityPo findByName(String name) {
		CityPo cp = null;
		// Only name is matched, not spell. Spell values repeat in the seed (ids 90 and 121 share
		// 'suzhoushi'), so spell could not single out a row anyway.
		String sql = " select * from " + table_name + " where name=? ";
		Cursor cursor = query(sql, new String[]{name});
		// A single step takes at most one row, even when several rows match the name.
		if (cursor.moveToNext()) {
			cp = new CityPo();
			cp.setId(cursor.getInt(cursor.getColumnIndex("id")));
			cp.setName(cursor.getString(cursor.getColumnIndex("name")));
			cp.setProvinceId(cursor.getInt(cursor.getColumnIndex("province_id")));
		}
		CreditCardDbHelper.closeCursor(cursor);
		return cp;
	}

	/**
	 * Defines seven columns in the order id, name, spell, initial, initial_first, ishotcity,
	 * province_id. insertDefaultCities depends on that order because its VALUES lists name no
	 * columns. The statement has no IF NOT EXISTS, so running it while tb_city already exists
	 * makes execSQL throw an SQLException. It must run before any insert or finder.
	 */
	public static void createTable() {
		// SQLite accepts length hints such as varchar(100) and int(11) but does not enforce them.
		// spell, initial and initial_first are NOT NULL, so an insert without them fails, while
		// name may be null and ishotcity falls back to 0 only when the column is omitted.
		String sql = " create table " + table_name + "("
				+ "  id integer primary key NOT NULL,"
				+ "  name varchar(100),"
				+ "  spell varchar(200) not null,"
				+ "  initial varchar(200) not null,"
				+ "  initial_first varchar(10) not null,"
				+ "  ishotcity int default 0 , province_id int(11) )";
		// Runs on the database object from BaseApplication rather than through the inherited
		// execute that the seed inserts use.
		BaseApplication.getDatabase().execSQL(sql);
	}

	/**
	 * The seed rows are written through this name; it is BaseDao.execute.
	 */
	static void execSql(String sql) {
		// Package-private, so only classes in this package can pass raw SQL through here. Each
		// seed statement in insertDefaultCities arrives through this call.
		execute(sql);
	}

	/**
	 * Issues one INSERT per row, 389 in all, each a separate statement with literal values in
	 * createTable's column order. The table must exist, and none of these ids may be present yet,
	 * because a repeated id breaks the primary key. Ids run from 1 to 399 but skip 367, 368,
	 * 370–374, 376, 392 and 395, so findById returns null for those. The rows flagged with
	 * ishotcity 1 are ids 1–4, 86, 90, 99, 128, 213 and 214.
	 */
	public static void insertDefaultCities() {
		// Ids 1 to 4 each sit alone in a province whose province_id equals their own id, 1 to 4,
		// and all four are flagged hot. Among the seed rows, initial holds one letter per syllable
		// of spell, as 'beijingshi' gives 'bjs', and initial_first is spell's first letter.
		execSql("insert into " + table_name + " values(1, '北京市', 'beijingshi' , 'bjs', 'b', 1, 1)");
		execSql("insert into " + table_name + " values(2, '天津市', 'tianjinshi' , 'tjs', 't', 1, 2)");
		execSql("insert into " + table_name + " values(3, '上海市', 'shanghaishi' , 'shs', 's', 1, 3)");
		execSql("insert into " + table_name + " values(4, '重庆市', 'chongqingshi' , 'cqs', 'c', 1, 4)");
		// Starts the block for province_id 5, ids 5 to 15. The missing space before the last value
		// is plain SQL whitespace and has no effect. As a worked example, 'shijiazhuangshi' gives
		// initial 'sjzs' and initial_first 's', which puts this row among the 's' rows in findAll.
		execSql("insert into " + table_name + " values(5, '石家庄市', 'shijiazhuangshi' , 'sjzs', 's', 0,5)");
		execSql("insert into " + table_name + " values(6, '唐山市', 'tangshanshi' , 'tss', 't', 0, 5)");
		execSql("insert into " + table_name + " values(7, '秦皇岛市', 'qinhuangdaoshi' , 'qhds', 'q', 0, 5)");
		execSql("insert into " + table_name + " values(8, '邯郸市', 'handanshi' , 'hds', 'h', 0, 5)");
		execSql("insert into " + table_name + " values(9, '邢台市', 'xingtaishi' , 'xts', 'x', 0, 5)");
		execSql("insert into " + table_name + " values(10, '保定市', 'baodingshi' , 'bds', 'b', 0, 5)");
		execSql("insert into " + table_name + " values(11, '张家口市', 'zhangjiakoushi' , 'zjks', 'z', 0, 5)");
		execSql("insert into " + table_name + " values(12, '承德市', 'chengdeshi' , 'cds', 'c', 0, 5)");
		execSql("insert into " + table_name + " values(13, '沧州市', 'cangzhoushi' , 'czs', 'c', 0, 5)");
		execSql("insert into " + table_name + " values(14, '廊坊市', 'langfangshi' , 'lfs', 'l', 0, 5)");
		execSql("insert into " + table_name + " values(15, '衡水市', 'hengshuishi' , 'hss', 'h', 0, 5)");
		// Block for province_id 6, ids 16 to 26. The initial 'lfs' appears both at id 25 in this
		// block and at id 14 above, so initial is not unique and cannot serve as a lookup key.
		execSql("insert into " + table_name + " values(16, '太原市', 'taiyuanshi' , 'tys', 't', 0, 6)");
		execSql("insert into " + table_name + " values(17, '大同市', 'datongshi' , 'dts', 'd', 0, 6)");
		execSql("insert into " + table_name + " values(18, '阳泉市', 'yangquanshi' , 'yqs', 'y', 0, 6)");
		execSql("insert into " + table_name + " values(19, '长治市', 'zhangzhishi' , 'zzs', 'z', 0, 6)");
		execSql("insert into " + table_name + " values(20, '晋城市', 'jinchengshi' , 'jcs', 'j', 0, 6)");
		execSql("insert into " + table_name + " values(21, '朔州市', 'shuozhoushi' , 'szs', 's', 0, 6)");
		execSql("insert into " + table_name + " values(22, '晋中市', 'jinzhongshi' , 'jzs', 'j', 0, 6)");
		execSql("insert into " + table_name + " values(23, '运城市', 'yunchengshi' , 'ycs', 'y', 0, 6)");
		execSql("insert into " + table_name + " values(24, '忻州市', 'xinzhoushi' , 'xzs', 'x', 0, 6)");
		execSql("insert into " + table_name + " values(25, '临汾市', 'linfenshi' , 'lfs', 'l', 0, 6)");
		execSql("insert into " + table_name + " values(26, '吕梁市', 'lvliangshi' , 'lls', 'l', 0, 6)");
		// Block for province_id 7, ids 27 to 49. At 23 rows, it is the largest single province in
		// the seed, so findByNameInProvince with pid 7 searches the most rows.
		execSql("insert into " + table_name + " values(27, '台北市', 'taibeishi' , 'tbs', 't', 0, 7)");
		execSql("insert into " + table_name + " values(28, '高雄市', 'gaoxiongshi' , 'gxs', 'g', 0, 7)");
		execSql("insert into " + table_name + " values(29, '基隆市', 'jilongshi' , 'jls', 'j', 0, 7)");
		execSql("insert into " + table_name + " values(30, '台中市', 'taizhongshi' , 'tzs', 't', 0, 7)");
		execSql("insert into " + table_name + " values(31, '台南市', 'tainanshi' , 'tns', 't', 0, 7)");
		execSql("insert into " + table_name + " values(32, '新竹市', 'xinzhushi' , 'xzs', 'x', 0, 7)");
		execSql("insert into " + table_name + " values(33, '嘉义市', 'jiayishi' , 'jys', 'j', 0, 7)");
		execSql("insert into " + table_name + " values(34, '台北县', 'taibeixian' , 'tbx', 't', 0, 7)");
		execSql("insert into " + table_name + " values(35, '宜兰县', 'yilanxian' , 'ylx', 'y', 0, 7)");
		execSql("insert into " + table_name + " values(36, '桃园县', 'taoyuanxian' , 'tyx', 't', 0, 7)");
		execSql("insert into " + table_name + " values(37, '新竹县', 'xinzhuxian' , 'xzx', 'x', 0, 7)");
		execSql("insert into " + table_name + " values(38, '苗栗县', 'miaolixian' , 'mlx', 'm', 0, 7)");
		execSql("insert into " + table_name + " values(39, '台中县', 'taizhongxian' , 'tzx', 't', 0, 7)");
		execSql("insert into " + table_name + " values(40, '彰化县', 'zhanghuaxian' , 'zhx', 'z', 0, 7)");
		execSql("insert into " + table_name + " values(41, '南投县', 'nantouxian' , 'ntx', 'n', 0, 7)");
		execSql("insert into " + table_name + " values(42, '云林县', 'yunlinxian' , 'ylx', 'y', 0, 7)");
		execSql("insert into " + table_name + " values(43, '嘉义县', 'jiayixian' , 'jyx', 'j', 0, 7)");
		execSql("insert into " + table_name + " values(44, '台南县', 'tainanxian' , 'tnx', 't', 0, 7)");
		execSql("insert into " + table_name + " values(45, '高雄县', 'gaoxiongxian' , 'gxx', 'g', 0, 7)");
		execSql("insert into " + table_name + " values(46, '屏东县', 'pingdongxian' , 'pdx', 'p', 0, 7)");
		execSql("insert into " + table_name + " values(47, '澎湖县', 'penghuxian' , 'phx', 'p', 0, 7)");
		execSql("insert into " + table_name + " values(48, '台东县', 'taidongxian' , 'tdx', 't', 0, 7)");
		execSql("insert into " + table_name + " values(49, '花莲县', 'hualianxian' , 'hlx', 'h', 0, 7)");
		// Block for province_id 8, ids 50 to 63. id 52 has initial_first 'a', so findAll lists it
		// near the top.
		execSql("insert into " + table_name + " values(50, '沈阳市', 'shenyangshi' , 'sys', 's', 0, 8)");
		execSql("insert into " + table_name + " values(51, '大连市', 'dalianshi' , 'dls', 'd', 0, 8)");
		execSql("insert into " + table_name + " values(52, '鞍山市', 'anshanshi' , 'ass', 'a', 0, 8)");
		execSql("insert into " + table_name + " values(53, '抚顺市', 'fushunshi' , 'fss', 'f', 0, 8)");
		execSql("insert into " + table_name + " values(54, '本溪市', 'benxishi' , 'bxs', 'b', 0, 8)");
		execSql("insert into " + table_name + " values(55, '丹东市', 'dandongshi' , 'dds', 'd', 0, 8)");
		execSql("insert into " + table_name + " values(56, '锦州市', 'jinzhoushi' , 'jzs', 'j', 0, 8)");
		execSql("insert into " + table_name + " values(57, '营口市', 'yingkoushi' , 'yks', 'y', 0, 8)");
		execSql("insert into " + table_name + " values(58, '阜新市', 'fuxinshi' , 'fxs', 'f', 0, 8)");
		execSql("insert into " + table_name + " values(59, '辽阳市', 'liaoyangshi' , 'lys', 'l', 0, 8)");
		execSql("insert into " + table_name + " values(60, '盘锦市', 'panjinshi' , 'pjs', 'p', 0, 8)");
		execSql("insert into " + table_name + " values(61, '铁岭市', 'tielingshi' , 'tls', 't', 0, 8)");
		execSql("insert into " + table_name + " values(62, '朝阳市', 'chaoyangshi' , 'cys', 'c', 0, 8)");
		execSql("insert into " + table_name + " values(63, '葫芦岛市', 'huludaoshi' , 'hlds', 'h', 0, 8)");
		// Block for province_id 9, ids 64 to 72.
		execSql("insert into " + table_name + " values(64, '长春市', 'changchunshi' , 'ccs', 'c', 0, 9)");
		execSql("insert into " + table_name + " values(65, '吉林市', 'jilinshi' , 'jls', 'j', 0, 9)");
		execSql("insert into " + table_name + " values(66, '四平市', 'sipingshi' , 'sps', 's', 0, 9)");
		execSql("insert into " + table_name + " values(67, '辽源市', 'liaoyuanshi' , 'lys', 'l', 0, 9)");
		execSql("insert into " + table_name + " values(68, '通化市', 'tonghuashi' , 'ths', 't', 0, 9)");
		execSql("insert into " + table_name + " values(69, '白山市', 'baishanshi' , 'bss', 'b', 0, 9)");
		execSql("insert into " + table_name + " values(70, '松原市', 'songyuanshi' , 'sys', 's', 0, 9)");
		execSql("insert into " + table_name + " values(71, '白城市', 'baichengshi' , 'bcs', 'b', 0, 9)");
		// The longest spellings, such as this one, stay well inside spell varchar(200) and initial
		// varchar(200), though SQLite would not reject a longer value anyway.
		execSql("insert into " + table_name + " values(72, '延边朝鲜族自治州', 'yanbianchaoxianzuzizhizhou' , 'ybcxzzzz', 'y', 0, 9)");
		// Block for province_id 10, ids 73 to 85. Here 'haerbinshi' gives initial 'hebs', one
		// letter for each of ha, er, bin and shi.
		execSql("insert into " + table_name + " values(73, '哈尔滨市', 'haerbinshi' , 'hebs', 'h', 0, 10)");
		execSql("insert into " + table_name + " values(74, '齐齐哈尔市', 'qiqihaershi' , 'qqhes', 'q', 0, 10)");
		execSql("insert into " + table_name + " values(75, '鹤岗市', 'hegangshi' , 'hgs', 'h', 0, 10)");
		execSql("insert into " + table_name + " values(76, '双鸭山市', 'shuangyashanshi' , 'syss', 's', 0, 10)");
		execSql("insert into " + table_name + " values(77, '鸡西市', 'jixishi' , 'jxs', 'j', 0, 10)");
		execSql("insert into " + table_name + " values(78, '大庆市', 'daqingshi' , 'dqs', 'd', 0, 10)");
		execSql("insert into " + table_name + " values(79, '伊春市', 'yichunshi' , 'ycs', 'y', 0, 10)");
		execSql("insert into " + table_name + " values(80, '牡丹江市', 'mudanjiangshi' , 'mdjs', 'm', 0, 10)");
		execSql("insert into " + table_name + " values(81, '佳木斯市', 'jiamusishi' , 'jmss', 'j', 0, 10)");
		execSql("insert into " + table_name + " values(82, '七台河市', 'qitaiheshi' , 'qths', 'q', 0, 10)");
		execSql("insert into " + table_name + " values(83, '黑河市', 'heiheshi' , 'hhs', 'h', 0, 10)");
		execSql("insert into " + table_name + " values(84, '绥化市', 'suihuashi' , 'shs', 's', 0, 10)");
		execSql("insert into " + table_name + " values(85, '大兴安岭地区', 'daxinganlingdiqu' , 'dxaldq', 'd', 0, 10)");
		// Block for province_id 11, ids 86 to 98, with ids 86 and 90 flagged hot. id 394 is added
		// to this province near the end of the method, outside this id range.
		execSql("insert into " + table_name + " values(86, '南京市', 'nanjingshi' , 'njs', 'n', 1, 11)");
		execSql("insert into " + table_name + " values(87, '无锡市', 'wuxishi' , 'wxs', 'w', 0, 11)");
		execSql("insert into " + table_name + " values(88, '徐州市', 'xuzhoushi' , 'xzs', 'x', 0, 11)");
		execSql("insert into " + table_name + " values(89, '常州市', 'changzhoushi' , 'czs', 'c', 0, 11)");
		// The spell 'suzhoushi' here is repeated at id 121 under province_id 13. Spell alone
		// therefore cannot tell these two rows apart, while their name and province_id can.
		execSql("insert into " + table_name + " values(90, '苏州市', 'suzhoushi' , 'szs', 's', 1, 11)");
		execSql("insert into " + table_name + " values(91, '南通市', 'nantongshi' , 'nts', 'n', 0, 11)");
		execSql("insert into " + table_name + " values(92, '连云港市', 'lianyungangshi' , 'lygs', 'l', 0, 11)");
		execSql("insert into " + table_name + " values(93, '淮安市', 'huaianshi' , 'has', 'h', 0, 11)");
		execSql("insert into " + table_name + " values(94, '盐城市', 'yanchengshi' , 'ycs', 'y', 0, 11)");
		execSql("insert into " + table_name + " values(95, '扬州市', 'yangzhoushi' , 'yzs', 'y', 0, 11)");
		execSql("insert into " + table_name + " values(96, '镇江市', 'zhenjiangshi' , 'zjs', 'z', 0, 11)");
		execSql("insert into " + table_name + " values(97, '泰州市', 'taizhoushi' , 'tzs', 't', 0, 11)");
		execSql("insert into " + table_name + " values(98, '宿迁市', 'suqianshi' , 'sqs', 's', 0, 11)");
		// Block for province_id 12, ids 99 to 109, with id 99 flagged hot. id 393 later joins this
		// province.
		execSql("insert into " + table_name + " values(99, '杭州市', 'hangzhoushi' , 'hzs', 'h', 1, 12)");
		execSql("insert into " + table_name + " values(100, '宁波市', 'ningboshi' , 'nbs', 'n', 0, 12)");
		execSql("insert into " + table_name + " values(101, '温州市', 'wenzhoushi' , 'wzs', 'w', 0, 12)");
		execSql("insert into " + table_name + " values(102, '嘉兴市', 'jiaxingshi' , 'jxs', 'j', 0, 12)");
		execSql("insert into " + table_name + " values(103, '湖州市', 'huzhoushi' , 'hzs', 'h', 0, 12)");
		execSql("insert into " + table_name + " values(104, '绍兴市', 'shaoxingshi' , 'sxs', 's', 0, 12)");
		execSql("insert into " + table_name + " values(105, '金华市', 'jinhuashi' , 'jhs', 'j', 0, 12)");
		execSql("insert into " + table_name + " values(106, '衢州市', 'quzhoushi' , 'qzs', 'q', 0, 12)");
		execSql("insert into " + table_name + " values(107, '舟山市', 'zhoushanshi' , 'zss', 'z', 0, 12)");
		execSql("insert into " + table_name + " values(108, '台州市', 'taizhoushi' , 'tzs', 't', 0, 12)");
		execSql("insert into " + table_name + " values(109, '丽水市', 'lishuishi' , 'lss', 'l', 0, 12)");
		// Block for province_id 13, ids 110 to 126. This includes id 121, which shares its spell
		// with id 90.
		execSql("insert into " + table_name + " values(110, '合肥市', 'hefeishi' , 'hfs', 'h', 0, 13)");
		execSql("insert into " + table_name + " values(111, '芜湖市', 'wuhushi' , 'whs', 'w', 0, 13)");
		execSql("insert into " + table_name + " values(112, '蚌埠市', 'bengbushi' , 'bbs', 'b', 0, 13)");
		execSql("insert into " + table_name + " values(113, '淮南市', 'huainanshi' , 'hns', 'h', 0, 13)");
		execSql("insert into " + table_name + " values(114, '马鞍山市', 'maanshanshi' , 'mass', 'm', 0, 13)");
		execSql("insert into " + table_name + " values(115, '淮北市', 'huaibeishi' , 'hbs', 'h', 0, 13)");
		execSql("insert into " + table_name + " values(116, '铜陵市', 'tonglingshi' , 'tls', 't', 0, 13)");
		execSql("insert into " + table_name + " values(117, '安庆市', 'anqingshi' , 'aqs', 'a', 0, 13)");
		execSql("insert into " + table_name + " values(118, '黄山市', 'huangshanshi' , 'hss', 'h', 0, 13)");
		execSql("insert into " + table_name + " values(119, '滁州市', 'chuzhoushi' , 'czs', 'c', 0, 13)");
		execSql("insert into " + table_name + " values(120, '阜阳市', 'fuyangshi' , 'fys', 'f', 0, 13)");
		execSql("insert into " + table_name + " values(121, '宿州市', 'suzhoushi' , 'szs', 's', 0, 13)");
		execSql("insert into " + table_name + " values(122, '巢湖市', 'chaohushi' , 'chs', 'c', 0, 13)");
		execSql("insert into " + table_name + " values(123, '六安市', 'liuanshi' , 'las', 'l', 0, 13)");
		execSql("insert into " + table_name + " values(124, '亳州市', 'bozhoushi' , 'bzs', 'b', 0, 13)");
		execSql("insert into " + table_name + " values(125, '池州市', 'chizhoushi' , 'czs', 'c', 0, 13)");
		execSql("insert into " + table_name + " values(126, '宣城市', 'xuanchengshi' , 'xcs', 'x', 0, 13)");
		// Block for province_id 14, ids 127 to 135. id 128 is the only row flagged hot in this
		// block.
		execSql("insert into " + table_name + " values(127, '福州市', 'fuzhoushi' , 'fzs', 'f', 0, 14)");
		execSql("insert into " + table_name + " values(128, '厦门市', 'xiamenshi' , 'xms', 'x', 1, 14)");
		execSql("insert into " + table_name + " values(129, '莆田市', 'putianshi' , 'pts', 'p', 0, 14)");
		execSql("insert into " + table_name + " values(130, '三明市', 'sanmingshi' , 'sms', 's', 0, 14)");
		execSql("insert into " + table_name + " values(131, '泉州市', 'quanzhoushi' , 'qzs', 'q', 0, 14)");
		execSql("insert into " + table_name + " values(132, '漳州市', 'zhangzhoushi' , 'zzs', 'z', 0, 14)");
		execSql("insert into " + table_name + " values(133, '南平市', 'nanpingshi' , 'nps', 'n', 0, 14)");
		execSql("insert into " + table_name + " values(134, '龙岩市', 'longyanshi' , 'lys', 'l', 0, 14)");
		execSql("insert into " + table_name + " values(135, '宁德市', 'ningdeshi' , 'nds', 'n', 0, 14)");
		// Block for province_id 15, ids 136 to 146. id 144's spell 'yichunshi' repeats id 79's,
		// another case where spell does not identify a row.
		execSql("insert into " + table_name + " values(136, '南昌市', 'nanchangshi' , 'ncs', 'n', 0, 15)");
		execSql("insert into " + table_name + " values(137, '景德镇市', 'jingdezhenshi' , 'jdzs', 'j', 0, 15)");
		execSql("insert into " + table_name + " values(138, '萍乡市', 'pingxiangshi' , 'pxs', 'p', 0, 15)");
		execSql("insert into " + table_name + " values(139, '九江市', 'jiujiangshi' , 'jjs', 'j', 0, 15)");
		execSql("insert into " + table_name + " values(140, '新余市', 'xinyushi' , 'xys', 'x', 0, 15)");
		execSql("insert into " + table_name + " values(141, '鹰潭市', 'yingtanshi' , 'yts', 'y', 0, 15)");
		execSql("insert into " + table_name + " values(142, '赣州市', 'ganzhoushi' , 'gzs', 'g', 0, 15)");
		execSql("insert into " + table_name + " values(143, '吉安市', 'jianshi' , 'jas', 'j', 0, 15)");
		execSql("insert into " + table_name + " values(144, '宜春市', 'yichunshi' , 'ycs', 'y', 0, 15)");
		execSql("insert into " + table_name + " values(145, '抚州市', 'fuzhoushi' , 'fzs', 'f', 0, 15)");
		execSql("insert into " + table_name + " values(146, '上饶市', 'shangraoshi' , 'srs', 's', 0, 15)");
		// Block for province_id 16, ids 147 to 163.
		execSql("insert into " + table_name + " values(147, '济南市', 'jinanshi' , 'jns', 'j', 0, 16)");
		execSql("insert into " + table_name + " values(148, '青岛市', 'qingdaoshi' , 'qds', 'q', 0, 16)");
		execSql("insert into " + table_name + " values(149, '淄博市', 'ziboshi' , 'zbs', 'z', 0, 16)");
		execSql("insert into " + table_name + " values(150, '枣庄市', 'zaozhuangshi' , 'zzs', 'z', 0, 16)");
		execSql("insert into " + table_name + " values(151, '东营市', 'dongyingshi' , 'dys', 'd', 0, 16)");
		execSql("insert into " + table_name + " values(152, '烟台市', 'yantaishi' , 'yts', 'y', 0, 16)");
		execSql("insert into " + table_name + " values(153, '潍坊市', 'weifangshi' , 'wfs', 'w', 0, 16)");
		execSql("insert into " + table_name + " values(154, '济宁市', 'jiningshi' , 'jns', 'j', 0, 16)");
		execSql("insert into " + table_name + " values(155, '泰安市', 'taianshi' , 'tas', 't', 0, 16)");
		execSql("insert into " + table_name + " values(156, '威海市', 'weihaishi' , 'whs', 'w', 0, 16)");
		execSql("insert into " + table_name + " values(157, '日照市', 'rizhaoshi' , 'rzs', 'r', 0, 16)");
		execSql("insert into " + table_name + " values(158, '莱芜市', 'laiwushi' , 'lws', 'l', 0, 16)");
		execSql("insert into " + table_name + " values(159, '临沂市', 'linyishi' , 'lys', 'l', 0, 16)");
		execSql("insert into " + table_name + " values(160, '德州市', 'dezhoushi' , 'dzs', 'd', 0, 16)");
		execSql("insert into " + table_name + " values(161, '聊城市', 'liaochengshi' , 'lcs', 'l', 0, 16)");
		execSql("insert into " + table_name + " values(162, '滨州市', 'binzhoushi' , 'bzs', 'b', 0, 16)");
		execSql("insert into " + table_name + " values(163, '菏泽市', 'hezeshi' , 'hzs', 'h', 0, 16)");
		// Block for province_id 17, ids 164 to 181.
		execSql("insert into " + table_name + " values(164, '郑州市', 'zhengzhoushi' , 'zzs', 'z', 0, 17)");
		execSql("insert into " + table_name + " values(165, '开封市', 'kaifengshi' , 'kfs', 'k', 0, 17)");
		execSql("insert into " + table_name + " values(166, '洛阳市', 'luoyangshi' , 'lys', 'l', 0, 17)");
		execSql("insert into " + table_name + " values(167, '平顶山市', 'pingdingshanshi' , 'pdss', 'p', 0, 17)");
		execSql("insert into " + table_name + " values(168, '安阳市', 'anyangshi' , 'ays', 'a', 0, 17)");
		execSql("insert into " + table_name + " values(169, '鹤壁市', 'hebishi' , 'hbs', 'h', 0, 17)");
		execSql("insert into " + table_name + " values(170, '新乡市', 'xinxiangshi' , 'xxs', 'x', 0, 17)");
		execSql("insert into " + table_name + " values(171, '焦作市', 'jiaozuoshi' , 'jzs', 'j', 0, 17)");
		execSql("insert into " + table_name + " values(172, '濮阳市', 'puyangshi' , 'pys', 'p', 0, 17)");
		execSql("insert into " + table_name + " values(173, '许昌市', 'xuchangshi' , 'xcs', 'x', 0, 17)");
		execSql("insert into " + table_name + " values(174, '漯河市', 'luoheshi' , 'lhs', 'l', 0, 17)");
		execSql("insert into " + table_name + " values(175, '三门峡市', 'sanmenxiashi' , 'smxs', 's', 0, 17)");
		execSql("insert into " + table_name + " values(176, '南阳市', 'nanyangshi' , 'nys', 'n', 0, 17)");
		execSql("insert into " + table_name + " values(177, '商丘市', 'shangqiushi' , 'sqs', 's', 0, 17)");
		execSql("insert into " + table_name + " values(178, '信阳市', 'xinyangshi' , 'xys', 'x', 0, 17)");
		execSql("insert into " + table_name + " values(179, '周口市', 'zhoukoushi' , 'zks', 'z', 0, 17)");
		execSql("insert into " + table_name + " values(180, '驻马店市', 'zhumadianshi' , 'zmds', 'z', 0, 17)");
		execSql("insert into " + table_name + " values(181, '济源市', 'jiyuanshi' , 'jys', 'j', 0, 17)");
		// Block for province_id 18, ids 182 to 198. id 188 brings in initial_first 'e', which
		// findAll sorts between the 'd' and 'f' rows.
		execSql("insert into " + table_name + " values(182, '武汉市', 'wuhanshi' , 'whs', 'w', 0, 18)");
		execSql("insert into " + table_name + " values(183, '黄石市', 'huangshishi' , 'hss', 'h', 0, 18)");
		execSql("insert into " + table_name + " values(184, '十堰市', 'shiyanshi' , 'sys', 's', 0, 18)");
		execSql("insert into " + table_name + " values(185, '荆州市', 'jingzhoushi' , 'jzs', 'j', 0, 18)");
		execSql("insert into " + table_name + " values(186, '宜昌市', 'yichangshi' , 'ycs', 'y', 0, 18)");
		execSql("insert into " + table_name + " values(187, '襄樊市', 'xiangfanshi' , 'xfs', 'x', 0, 18)");
		execSql("insert into " + table_name + " values(188, '鄂州市', 'ezhoushi' , 'ezs', 'e', 0, 18)");
		execSql("insert into " + table_name + " values(189, '荆门市', 'jingmenshi' , 'jms', 'j', 0, 18)");
		execSql("insert into " + table_name + " values(190, '孝感市', 'xiaoganshi' , 'xgs', 'x', 0, 18)");
		execSql("insert into " + table_name + " values(191, '黄冈市', 'huanggangshi' , 'hgs', 'h', 0, 18)");
		execSql("insert into " + table_name + " values(192, '咸宁市', 'xianningshi' , 'xns', 'x', 0, 18)");
		execSql("insert into " + table_name + " values(193, '随州市', 'suizhoushi' , 'szs', 's', 0, 18)");
		execSql("insert into " + table_name + " values(194, '仙桃市', 'xiantaoshi' , 'xts', 'x', 0, 18)");
		execSql("insert into " + table_name + " values(195, '天门市', 'tianmenshi' , 'tms', 't', 0, 18)");
		execSql("insert into " + table_name + " values(196, '潜江市', 'qianjiangshi' , 'qjs', 'q', 0, 18)");
		execSql("insert into " + table_name + " values(197, '神农架林区', 'shennongjialinqu' , 'snjlq', 's', 0, 18)");
		execSql("insert into " + table_name + " values(198, '恩施土家族苗族自治州', 'enshitujiazumiaozuzizhizhou' , 'estjzmzzzz', 'e', 0, 18)");
		// Block for province_id 19, ids 199 to 212.
		execSql("insert into " + table_name + " values(199, '长沙市', 'changshashi' , 'css', 'c', 0, 19)");
		execSql("insert into " + table_name + " values(200, '株洲市', 'zhuzhoushi' , 'zzs', 'z', 0, 19)");
		execSql("insert into " + table_name + " values(201, '湘潭市', 'xiangtanshi' , 'xts', 'x', 0, 19)");
		execSql("insert into " + table_name + " values(202, '衡阳市', 'hengyangshi' , 'hys', 'h', 0, 19)");
		execSql("insert into " + table_name + " values(203, '邵阳市', 'shaoyangshi' , 'sys', 's', 0, 19)");
		execSql("insert into " + table_name + " values(204, '岳阳市', 'yueyangshi' , 'yys', 'y', 0, 19)");
		execSql("insert into " + table_name + " values(205, '常德市', 'changdeshi' , 'cds', 'c', 0, 19)");
		execSql("insert into " + table_name + " values(206, '张家界市', 'zhangjiajieshi' , 'zjjs', 'z', 0, 19)");
		execSql("insert into " + table_name + " values(207, '益阳市', 'yiyangshi' , 'yys', 'y', 0, 19)");
		execSql("insert into " + table_name + " values(208, '郴州市', 'chenzhoushi' , 'czs', 'c', 0, 19)");
		execSql("insert into " + table_name + " values(209, '永州市', 'yongzhoushi' , 'yzs', 'y', 0, 19)");
		execSql("insert into " + table_name + " values(210, '怀化市', 'huaihuashi' , 'hhs', 'h', 0, 19)");
		execSql("insert into " + table_name + " values(211, '娄底市', 'loudishi' , 'lds', 'l', 0, 19)");
		execSql("insert into " + table_name + " values(212, '湘西土家族苗族自治州', 'xiangxitujiazumiaozuzizhizhou' , 'xxtjzmzzzz', 'x', 0, 19)");
		// Block for province_id 20, ids 213 to 233. Its first two rows, ids 213 and 214, are the
		// last rows in the seed with ishotcity 1.
		execSql("insert into " + table_name + " values(213, '广州市', 'guangzhoushi' , 'gzs', 'g', 1, 20)");
		execSql("insert into " + table_name + " values(214, '深圳市', 'shenzhenshi' , 'szs', 's', 1, 20)");
		execSql("insert into " + table_name + " values(215, '珠海市', 'zhuhaishi' , 'zhs', 'z', 0, 20)");
		execSql("insert into " + table_name + " values(216, '汕头市', 'shantoushi' , 'sts', 's', 0, 20)");
		execSql("insert into " + table_name + " values(217, '韶关市', 'shaoguanshi' , 'sgs', 's', 0, 20)");
		execSql("insert into " + table_name + " values(218, '佛山市', 'foshanshi' , 'fss', 'f', 0, 20)");
		execSql("insert into " + table_name + " values(219, '江门市', 'jiangmenshi' , 'jms', 'j', 0, 20)");
		execSql("insert into " + table_name + " values(220, '湛江市', 'zhanjiangshi' , 'zjs', 'z', 0, 20)");
		execSql("insert into " + table_name + " values(221, '茂名市', 'maomingshi' , 'mms', 'm', 0, 20)");
		execSql("insert into " + table_name + " values(222, '肇庆市', 'zhaoqingshi' , 'zqs', 'z', 0, 20)");
		execSql("insert into " + table_name + " values(223, '惠州市', 'huizhoushi' , 'hzs', 'h', 0, 20)");
		execSql("insert into " + table_name + " values(224, '梅州市', 'meizhoushi' , 'mzs', 'm', 0, 20)");
		execSql("insert into " + table_name + " values(225, '汕尾市', 'shanweishi' , 'sws', 's', 0, 20)");
		execSql("insert into " + table_name + " values(226, '河源市', 'heyuanshi' , 'hys', 'h', 0, 20)");
		execSql("insert into " + table_name + " values(227, '阳江市', 'yangjiangshi' , 'yjs', 'y', 0, 20)");
		execSql("insert into " + table_name + " values(228, '清远市', 'qingyuanshi' , 'qys', 'q', 0, 20)");
		execSql("insert into " + table_name + " values(229, '东莞市', 'dongguanshi' , 'dgs', 'd', 0, 20)");
		execSql("insert into " + table_name + " values(230, '中山市', 'zhongshanshi' , 'zss', 'z', 0, 20)");
		execSql("insert into " + table_name + " values(231, '潮州市', 'chaozhoushi' , 'czs', 'c', 0, 20)");
		execSql("insert into " + table_name + " values(232, '揭阳市', 'jieyangshi' , 'jys', 'j', 0, 20)");
		execSql("insert into " + table_name + " values(233, '云浮市', 'yunfushi' , 'yfs', 'y', 0, 20)");
		// Block for province_id 21, ids 234 to 247.
		execSql("insert into " + table_name + " values(234, '兰州市', 'lanzhoushi' , 'lzs', 'l', 0, 21)");
		execSql("insert into " + table_name + " values(235, '金昌市', 'jinchangshi' , 'jcs', 'j', 0, 21)");
		execSql("insert into " + table_name + " values(236, '白银市', 'baiyinshi' , 'bys', 'b', 0, 21)");
		execSql("insert into " + table_name + " values(237, '天水市', 'tianshuishi' , 'tss', 't', 0, 21)");
		execSql("insert into " + table_name + " values(238, '嘉峪关市', 'jiayuguanshi' , 'jygs', 'j', 0, 21)");
		execSql("insert into " + table_name + " values(239, '武威市', 'wuweishi' , 'wws', 'w', 0, 21)");
		execSql("insert into " + table_name + " values(240, '张掖市', 'zhangyeshi' , 'zys', 'z', 0, 21)");
		execSql("insert into " + table_name + " values(241, '平凉市', 'pingliangshi' , 'pls', 'p', 0, 21)");
		execSql("insert into " + table_name + " values(242, '酒泉市', 'jiuquanshi' , 'jqs', 'j', 0, 21)");
		execSql("insert into " + table_name + " values(243, '庆阳市', 'qingyangshi' , 'qys', 'q', 0, 21)");
		execSql("insert into " + table_name + " values(244, '定西市', 'dingxishi' , 'dxs', 'd', 0, 21)");
		execSql("insert into " + table_name + " values(245, '陇南市', 'longnanshi' , 'lns', 'l', 0, 21)");
		execSql("insert into " + table_name + " values(246, '临夏回族自治州', 'linxiahuizuzizhizhou' , 'lxhzzzz', 'l', 0, 21)");
		execSql("insert into " + table_name + " values(247, '甘南藏族自治州', 'gannanzangzuzizhizhou' , 'gnzzzzz', 'g', 0, 21)");
		// Block for province_id 22, ids 248 to 268.
		execSql("insert into " + table_name + " values(248, '成都市', 'chengdoushi' , 'cds', 'c', 0, 22)");
		execSql("insert into " + table_name + " values(249, '自贡市', 'zigongshi' , 'zgs', 'z', 0, 22)");
		execSql("insert into " + table_name + " values(250, '攀枝花市', 'panzhihuashi' , 'pzhs', 'p', 0, 22)");
		execSql("insert into " + table_name + " values(251, '泸州市', 'luzhoushi' , 'lzs', 'l', 0, 22)");
		execSql("insert into " + table_name + " values(252, '德阳市', 'deyangshi' , 'dys', 'd', 0, 22)");
		execSql("insert into " + table_name + " values(253, '绵阳市', 'mianyangshi' , 'mys', 'm', 0, 22)");
		execSql("insert into " + table_name + " values(254, '广元市', 'guangyuanshi' , 'gys', 'g', 0, 22)");
		execSql("insert into " + table_name + " values(255, '遂宁市', 'suiningshi' , 'sns', 's', 0, 22)");
		execSql("insert into " + table_name + " values(256, '内江市', 'neijiangshi' , 'njs', 'n', 0, 22)");
		execSql("insert into " + table_name + " values(257, '乐山市', 'leshanshi' , 'lss', 'l', 0, 22)");
		execSql("insert into " + table_name + " values(258, '南充市', 'nanchongshi' , 'ncs', 'n', 0, 22)");
		execSql("insert into " + table_name + " values(259, '眉山市', 'meishanshi' , 'mss', 'm', 0, 22)");
		execSql("insert into " + table_name + " values(260, '宜宾市', 'yibinshi' , 'ybs', 'y', 0, 22)");
		execSql("insert into " + table_name + " values(261, '广安市', 'guanganshi' , 'gas', 'g', 0, 22)");
		execSql("insert into " + table_name + " values(262, '达州市', 'dazhoushi' , 'dzs', 'd', 0, 22)");
		execSql("insert into " + table_name + " values(263, '雅安市', 'yaanshi' , 'yas', 'y', 0, 22)");
		execSql("insert into " + table_name + " values(264, '巴中市', 'bazhongshi' , 'bzs', 'b', 0, 22)");
		execSql("insert into " + table_name + " values(265, '资阳市', 'ziyangshi' , 'zys', 'z', 0, 22)");
		execSql("insert into " + table_name + " values(266, '阿坝藏族羌族自治州', 'abazangzuqiangzuzizhizhou' , 'abzzqzzzz', 'a', 0, 22)");
		execSql("insert into " + table_name + " values(267, '甘孜藏族自治州', 'ganzizangzuzizhizhou' , 'gzzzzzz', 'g', 0, 22)");
		execSql("insert into " + table_name + " values(268, '凉山彝族自治州', 'liangshanyizuzizhizhou' , 'lsyzzzz', 'l', 0, 22)");
		// The province_id jumps from 22 to 24 here, and no seed row uses 23. findByNameInProvince
		// with pid 23 therefore returns null for any name. This block covers ids 269 to 277.
		execSql("insert into " + table_name + " values(269, '贵阳市', 'guiyangshi' , 'gys', 'g', 0, 24)");
		execSql("insert into " + table_name + " values(270, '六盘水市', 'liupanshuishi' , 'lpss', 'l', 0, 24)");
		execSql("insert into " + table_name + " values(271, '遵义市', 'zunyishi' , 'zys', 'z', 0, 24)");
		execSql("insert into " + table_name + " values(272, '安顺市', 'anshunshi' , 'ass', 'a', 0, 24)");
		execSql("insert into " + table_name + " values(273, '铜仁市', 'tongrenshi' , 'trs', 't', 0, 24)");
		execSql("insert into " + table_name + " values(274, '毕节地区', 'bijiediqu' , 'bjdq', 'b', 0, 24)");
		execSql("insert into " + table_name + " values(275, '黔西南布依族苗族自治州', 'qianxinanbuyizumiaozuzizhizhou' , 'qxnbyzmzzzz', 'q', 0, 24)");
		execSql("insert into " + table_name + " values(276, '黔东南苗族侗族自治州', 'qiandongnanmiaozudongzuzizhizhou' , 'qdnmzdzzzz', 'q', 0, 24)");
		execSql("insert into " + table_name + " values(277, '黔南布依族苗族自治州', 'qiannanbuyizumiaozuzizhizhou' , 'qnbyzmzzzz', 'q', 0, 24)");
		// Block for province_id 25, ids 278 to 295. It mixes spellings ending in 'shi' and 'xian',
		// which the spell and initial columns store as given.
		execSql("insert into " + table_name + " values(278, '海口市', 'haikoushi' , 'hks', 'h', 0, 25)");
		execSql("insert into " + table_name + " values(279, '三亚市', 'sanyashi' , 'sys', 's', 0, 25)");
		execSql("insert into " + table_name + " values(280, '五指山市', 'wuzhishanshi' , 'wzss', 'w', 0, 25)");
		execSql("insert into " + table_name + " values(281, '琼海市', 'qionghaishi' , 'qhs', 'q', 0, 25)");
		execSql("insert into " + table_name + " values(282, '儋州市', 'danzhoushi' , 'dzs', 'd', 0, 25)");
		execSql("insert into " + table_name + " values(283, '文昌市', 'wenchangshi' , 'wcs', 'w', 0, 25)");
		execSql("insert into " + table_name + " values(284, '万宁市', 'wanningshi' , 'wns', 'w', 0, 25)");
		execSql("insert into " + table_name + " values(285, '东方市', 'dongfangshi' , 'dfs', 'd', 0, 25)");
		execSql("insert into " + table_name + " values(286, '澄迈县', 'chengmaixian' , 'cmx', 'c', 0, 25)");
		execSql("insert into " + table_name + " values(287, '定安县', 'dinganxian' , 'dax', 'd', 0, 25)");
		execSql("insert into " + table_name + " values(288, '屯昌县', 'tunchangxian' , 'tcx', 't', 0, 25)");
		execSql("insert into " + table_name + " values(289, '临高县', 'lingaoxian' , 'lgx', 'l', 0, 25)");
		execSql("insert into " + table_name + " values(290, '白沙黎族自治县', 'baishalizuzizhixian' , 'bslzzzx', 'b', 0, 25)");
		execSql("insert into " + table_name + " values(291, '昌江黎族自治县', 'changjianglizuzizhixian' , 'cjlzzzx', 'c', 0, 25)");
		execSql("insert into " + table_name + " values(292, '乐东黎族自治县', 'ledonglizuzizhixian' , 'ldlzzzx', 'l', 0, 25)");
		execSql("insert into " + table_name + " values(293, '陵水黎族自治县', 'lingshuilizuzizhixian' , 'lslzzzx', 'l', 0, 25)");
		execSql("insert into " + table_name + " values(294, '保亭黎族苗族自治县', 'baotinglizumiaozuzizhixian' , 'btlzmzzzx', 'b', 0, 25)");
		execSql("insert into " + table_name + " values(295, '琼中黎族苗族自治县', 'qiongzhonglizumiaozuzizhixian' , 'qzlzmzzzx', 'q', 0, 25)");
		// Block for province_id 26, ids 296 to 311.
		execSql("insert into " + table_name + " values(296, '昆明市', 'kunmingshi' , 'kms', 'k', 0, 26)");
		execSql("insert into " + table_name + " values(297, '曲靖市', 'qujingshi' , 'qjs', 'q', 0, 26)");
		execSql("insert into " + table_name + " values(298, '玉溪市', 'yuxishi' , 'yxs', 'y', 0, 26)");
		execSql("insert into " + table_name + " values(299, '保山市', 'baoshanshi' , 'bss', 'b', 0, 26)");
		execSql("insert into " + table_name + " values(300, '昭通市', 'zhaotongshi' , 'zts', 'z', 0, 26)");
		execSql("insert into " + table_name + " values(301, '丽江市', 'lijiangshi' , 'ljs', 'l', 0, 26)");
		execSql("insert into " + table_name + " values(302, '普洱市', 'puershi' , 'pes', 'p', 0, 26)");
		execSql("insert into " + table_name + " values(303, '临沧市', 'lincangshi' , 'lcs', 'l', 0, 26)");
		execSql("insert into " + table_name + " values(304, '文山壮族苗族自治州', 'wenshanzhuangzumiaozuzizhizhou' , 'wszzmzzzz', 'w', 0, 26)");
		execSql("insert into " + table_name + " values(305, '红河哈尼族彝族自治州', 'honghehanizuyizuzizhizhou' , 'hhhnzyzzzz', 'h', 0, 26)");
		execSql("insert into " + table_name + " values(306, '西双版纳傣族自治州', 'xishuangbannadaizuzizhizhou' , 'xsbndzzzz', 'x', 0, 26)");
		execSql("insert into " + table_name + " values(307, '楚雄彝族自治州', 'chuxiongyizuzizhizhou' , 'cxyzzzz', 'c', 0, 26)");
		execSql("insert into " + table_name + " values(308, '大理白族自治州', 'dalibaizuzizhizhou' , 'dlbzzzz', 'd', 0, 26)");
		execSql("insert into " + table_name + " values(309, '德宏傣族景颇族自治州', 'dehongdaizujingpozuzizhizhou' , 'dhdzjpzzzz', 'd', 0, 26)");
		execSql("insert into " + table_name + " values(310, '怒江傈傈族自治州', 'nujianglilizuzizhizhou' , 'njllzzzz', 'n', 0, 26)");
		execSql("insert into " + table_name + " values(311, '迪庆藏族自治州', 'diqingzangzuzizhizhou' , 'dqzzzzz', 'd', 0, 26)");
		// Block for province_id 27, ids 312 to 319. ids 315 and 316 share the initial 'hnzzzzz',
		// another repeat in that column.
		execSql("insert into " + table_name + " values(312, '西宁市', 'xiningshi' , 'xns', 'x', 0, 27)");
		execSql("insert into " + table_name + " values(313, '海东地区', 'haidongdiqu' , 'hddq', 'h', 0, 27)");
		execSql("insert into " + table_name + " values(314, '海北藏族自治州', 'haibeizangzuzizhizhou' , 'hbzzzzz', 'h', 0, 27)");
		execSql("insert into " + table_name + " values(315, '黄南藏族自治州', 'huangnanzangzuzizhizhou' , 'hnzzzzz', 'h', 0, 27)");
		execSql("insert into " + table_name + " values(316, '海南藏族自治州', 'hainanzangzuzizhizhou' , 'hnzzzzz', 'h', 0, 27)");
		execSql("insert into " + table_name + " values(317, '果洛藏族自治州', 'guoluozangzuzizhizhou' , 'glzzzzz', 'g', 0, 27)");
		execSql("insert into " + table_name + " values(318, '玉树藏族自治州', 'yushuzangzuzizhizhou' , 'yszzzzz', 'y', 0, 27)");
		execSql("insert into " + table_name + " values(319, '海西蒙古族藏族自治州', 'haiximengguzuzangzuzizhizhou' , 'hxmgzzzzzz', 'h', 0, 27)");
		// Block for province_id 28, ids 320 to 329.
		execSql("insert into " + table_name + " values(320, '西安市', 'xianshi' , 'xas', 'x', 0, 28)");
		execSql("insert into " + table_name + " values(321, '铜川市', 'tongchuanshi' , 'tcs', 't', 0, 28)");
		execSql("insert into " + table_name + " values(322, '宝鸡市', 'baojishi' , 'bjs', 'b', 0, 28)");
		execSql("insert into " + table_name + " values(323, '咸阳市', 'xianyangshi' , 'xys', 'x', 0, 28)");
		execSql("insert into " + table_name + " values(324, '渭南市', 'weinanshi' , 'wns', 'w', 0, 28)");
		execSql("insert into " + table_name + " values(325, '延安市', 'yananshi' , 'yas', 'y', 0, 28)");
		execSql("insert into " + table_name + " values(326, '汉中市', 'hanzhongshi' , 'hzs', 'h', 0, 28)");
		execSql("insert into " + table_name + " values(327, '榆林市', 'yulinshi' , 'yls', 'y', 0, 28)");
		execSql("insert into " + table_name + " values(328, '安康市', 'ankangshi' , 'aks', 'a', 0, 28)");
		execSql("insert into " + table_name + " values(329, '商洛市', 'shangluoshi' , 'sls', 's', 0, 28)");
		// Block for province_id 29, ids 330 to 343. id 338's spell 'yulinshi' repeats id 327's,
		// though the two rows sit under different province ids.
		execSql("insert into " + table_name + " values(330, '南宁市', 'nanningshi' , 'nns', 'n', 0, 29)");
		execSql("insert into " + table_name + " values(331, '柳州市', 'liuzhoushi' , 'lzs', 'l', 0, 29)");
		execSql("insert into " + table_name + " values(332, '桂林市', 'guilinshi' , 'gls', 'g', 0, 29)");
		execSql("insert into " + table_name + " values(333, '梧州市', 'wuzhoushi' , 'wzs', 'w', 0, 29)");
		execSql("insert into " + table_name + " values(334, '北海市', 'beihaishi' , 'bhs', 'b', 0, 29)");
		execSql("insert into " + table_name + " values(335, '防城港市', 'fangchenggangshi' , 'fcgs', 'f', 0, 29)");
		execSql("insert into " + table_name + " values(336, '钦州市', 'qinzhoushi' , 'qzs', 'q', 0, 29)");
		execSql("insert into " + table_name + " values(337, '贵港市', 'guigangshi' , 'ggs', 'g', 0, 29)");
		execSql("insert into " + table_name + " values(338, '玉林市', 'yulinshi' , 'yls', 'y', 0, 29)");
		execSql("insert into " + table_name + " values(339, '百色市', 'baiseshi' , 'bss', 'b', 0, 29)");
		execSql("insert into " + table_name + " values(340, '贺州市', 'hezhoushi' , 'hzs', 'h', 0, 29)");
		execSql("insert into " + table_name + " values(341, '河池市', 'hechishi' , 'hcs', 'h', 0, 29)");
		execSql("insert into " + table_name + " values(342, '来宾市', 'laibinshi' , 'lbs', 'l', 0, 29)");
		execSql("insert into " + table_name + " values(343, '崇左市', 'chongzuoshi' , 'czs', 'c', 0, 29)");
		// Block for province_id 30, ids 344 to 350.
		execSql("insert into " + table_name + " values(344, '拉萨市', 'lasashi' , 'lss', 'l', 0, 30)");
		execSql("insert into " + table_name + " values(345, '那曲地区', 'naqudiqu' , 'nqdq', 'n', 0, 30)");
		execSql("insert into " + table_name + " values(346, '昌都地区', 'changdoudiqu' , 'cddq', 'c', 0, 30)");
		execSql("insert into " + table_name + " values(347, '山南地区', 'shannandiqu' , 'sndq', 's', 0, 30)");
		execSql("insert into " + table_name + " values(348, '日喀则地区', 'rikazediqu' , 'rkzdq', 'r', 0, 30)");
		execSql("insert into " + table_name + " values(349, '阿里地区', 'alidiqu' , 'aldq', 'a', 0, 30)");
		execSql("insert into " + table_name + " values(350, '林芝地区', 'linzhidiqu' , 'lzdq', 'l', 0, 30)");
		// Block for province_id 31, ids 351 to 355, the smallest block after the single-row
		// provinces.
		execSql("insert into " + table_name + " values(351, '银川市', 'yinchuanshi' , 'ycs', 'y', 0, 31)");
		execSql("insert into " + table_name + " values(352, '石嘴山市', 'shizuishanshi' , 'szss', 's', 0, 31)");
		execSql("insert into " + table_name + " values(353, '吴忠市', 'wuzhongshi' , 'wzs', 'w', 0, 31)");
		execSql("insert into " + table_name + " values(354, '固原市', 'guyuanshi' , 'gys', 'g', 0, 31)");
		execSql("insert into " + table_name + " values(355, '中卫市', 'zhongweishi' , 'zws', 'z', 0, 31)");
		// Block for province_id 32. It covers ids 356 to 366 here and continues with ids 369, 375
		// and 377, then 396 to 399 at the end, so its rows are not contiguous by id. findAll and
		// findByNameInProvince do not depend on id order, so the split has no effect on them.
		execSql("insert into " + table_name + " values(356, '乌鲁木齐市', 'wulumuqishi' , 'wlmqs', 'w', 0, 32)");
		execSql("insert into " + table_name + " values(357, '克拉玛依市', 'kelamayishi' , 'klmys', 'k', 0, 32)");
		execSql("insert into " + table_name + " values(358, '石河子市', 'shihezishi' , 'shzs', 's', 0, 32)");
		execSql("insert into " + table_name + " values(359, '阿拉尔市', 'alaershi' , 'ales', 'a', 0, 32)");
		execSql("insert into " + table_name + " values(360, '图木舒克市', 'tumushukeshi' , 'tmsks', 't', 0, 32)");
		execSql("insert into " + table_name + " values(361, '五家渠市', 'wujiaqushi' , 'wjqs', 'w', 0, 32)");
		execSql("insert into " + table_name + " values(362, '吐鲁番地区', 'tulufandiqu' , 'tlfdq', 't', 0, 32)");
		execSql("insert into " + table_name + " values(363, '阿克苏地区', 'akesudiqu' , 'aksdq', 'a', 0, 32)");
		execSql("insert into " + table_name + " values(364, '喀什地区', 'kashendiqu' , 'ksdq', 'k', 0, 32)");
		execSql("insert into " + table_name + " values(365, '哈密地区', 'hamidiqu' , 'hmdq', 'h', 0, 32)");
		execSql("insert into " + table_name + " values(366, '和田地区', 'hetiandiqu' , 'htdq', 'h', 0, 32)");
		// The id jumps from 366 to 369, leaving 367 and 368 unused. More gaps follow before 375
		// and 377, and findById returns null for each skipped value.
		execSql("insert into " + table_name + " values(369, '昌吉回族自治州', 'changjihuizuzizhizhou' , 'cjhzzzz', 'c', 0, 32)");
		execSql("insert into " + table_name + " values(375, '塔城地区', 'tachengdiqu' , 'tcdq', 't', 0, 32)");
		execSql("insert into " + table_name + " values(377, '阿勒泰地区', 'aletaidiqu' , 'altdq', 'a', 0, 32)");
		// Block for province_id 33, ids 378 to 389.
		execSql("insert into " + table_name + " values(378, '呼和浩特市', 'huhehaoteshi' , 'hhhts', 'h', 0, 33)");
		execSql("insert into " + table_name + " values(379, '包头市', 'baotoushi' , 'bts', 'b', 0, 33)");
		execSql("insert into " + table_name + " values(380, '乌海市', 'wuhaishi' , 'whs', 'w', 0, 33)");
		execSql("insert into " + table_name + " values(381, '赤峰市', 'chifengshi' , 'cfs', 'c', 0, 33)");
		execSql("insert into " + table_name + " values(382, '通辽市', 'tongliaoshi' , 'tls', 't', 0, 33)");
		execSql("insert into " + table_name + " values(383, '鄂尔多斯市', 'eerduosishi' , 'eedss', 'e', 0, 33)");
		execSql("insert into " + table_name + " values(384, '呼伦贝尔市', 'hulunbeiershi' , 'hlbes', 'h', 0, 33)");
		execSql("insert into " + table_name + " values(385, '巴彦淖尔市', 'bayannaoershi' , 'bynes', 'b', 0, 33)");
		execSql("insert into " + table_name + " values(386, '乌兰察布市', 'wulanchabushi' , 'wlcbs', 'w', 0, 33)");
		execSql("insert into " + table_name + " values(387, '锡林郭勒盟', 'xilinguolemeng' , 'xlglm', 'x', 0, 33)");
		execSql("insert into " + table_name + " values(388, '兴安盟', 'xinganmeng' , 'xam', 'x', 0, 33)");
		execSql("insert into " + table_name + " values(389, '阿拉善盟', 'alashanmeng' , 'alsm', 'a', 0, 33)");
		// ids 390 and 391 each form a province on their own, with province_id 34 and 35.
		execSql("insert into " + table_name + " values(390, '澳门特别行政区', 'aomentebiexingzhengqu' , 'amtbxzq', 'a', 0, 34)");
		execSql("insert into " + table_name + " values(391, '香港特别行政区', 'xianggangtebiexingzhengqu' , 'xgtbxzq', 'x', 0, 35)");
		// These rows come after the main run. id 393 goes to province_id 12 and id 394 to
		// province_id 11, away from those provinces' other ids, and ids 392 and 395 are skipped.
		execSql("insert into " + table_name + " values(393, '瑞安市', 'ruianshi' , 'ras', 'r', 0, 12)");
		execSql("insert into " + table_name + " values(394, '张家港市', 'zhangjiagangshi' , 'zjgs', 'z', 0, 11)");
		// The last four rows, ids 396 to 399, go back to province_id 32. Since 399 is the highest
		// id used, a new seed row needs an id above 399 or one of the unused gaps to avoid a
		// primary-key conflict.
		execSql("insert into " + table_name + " values(396, '伊犁哈萨克自治州', 'yilihasakezizhizhou' , 'ylhskzzz', 'y', 0, 32)");
		execSql("insert into " + table_name + " values(397, '巴音郭楞蒙古自治州', 'bayinguolengmengguzizhizhou' , 'byglmgzzz', 'b', 0, 32)");
		execSql("insert into " + table_name + " values(398, '博尔塔拉蒙古自治州', 'boertalamengguzizhizhou' , 'betlmgzzz', 'b', 0, 32)");
		execSql("insert into " + table_name + " values(399, '克孜勒苏柯尔克孜自治州', 'kezilesukeerkezizizhizhou' , 'kzlskekzzzz', 'k', 0, 32)");
	}

}
