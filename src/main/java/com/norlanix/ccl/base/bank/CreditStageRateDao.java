/*
 * Stores instalment rate rows in one SQLite table and reads them back as CreditStageRatePo
 * objects, with every statement going to the database returned by BaseApplication.getDatabase() or
 * through the query and executeWithArgs helpers. The table must exist before anything else runs:
 * createTable builds it, and then insertDefaultRates seeds the fixed rows. After that, save writes
 * a single object as an update or an insert, keyed by csr_id. loadByCsiId returns all rows that
 * share a csi_id, sorted by stage_num. Each statement names the table through the shared tableName
 * field, so all of them depend on its value at the time of the call.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.CreditStageRatePo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

/**
 * Holds no instance state; everything it knows about the table is in tableName and the SQL text.
 * Only save needs an instance, while createTable, insertDefaultRates and loadByCsiId are static.
 */
public final class CreditStageRateDao extends BaseDao {
	/**
	 * Public, static and not final, so any code can reassign it. Each method reads it when it
	 * builds its SQL, so a change applies to every later statement and points nothing at rows that
	 * are already stored.
	 */
	public static String tableName = "tb_creditstagerate";

	/**
	 * Runs a plain CREATE TABLE with no IF NOT EXISTS, so calling it when the table already exists
	 * makes execSQL throw. It must run once, before insertDefaultRates, save or loadByCsiId.
	 */
	public static void createTable() {
		// csr_id is the integer primary key, and each row's own identity. csi_id is only an
		// integer that groups rows and has no uniqueness rule, so several rows can share it. rate
		// and both amounts are stored as varchar text, not numbers, so they come back as strings.
		// The positional inserts below depend on this exact column order: csr_id, csi_id, rate,
		// min_amount, max_amount, raate_type, stage_num.
		String sql = " create table "
				+ tableName
				+ "(  csr_id integer primary key,  csi_id integer,  rate varchar(10) , min_amount varchar(10) , max_amount varchar(10),  raate_type integer(1) ,  stage_num intger(5) )";
		// Executes directly on the application database, outside the BaseDao helpers that save and
		// loadByCsiId use.
		BaseApplication.getDatabase().execSQL(sql);
	}

	// Column order: csr_id, csi_id, rate, min_amount, max_amount, raate_type, stage_num
	public static void insertDefaultRates() {
		// Values follow the column order above. In this row, csr_id 1 and csi_id 1 have rate text
		// '0.0090', min_amount '1500', max_amount '30000', raate_type 2 and stage_num 3.
		String sql = "insert into " + tableName + " values(1, 1, '0.0090','1500','30000',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(2, 2, '0.0075','1500','30000',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(3, 3, '0.0066','1500','30000',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		// From here on, many rows leave max_amount as an empty string instead of NULL. loadByCsiId
		// hands that text back unchanged, so callers get "" in those cases.
		sql = "insert into " + tableName + " values(4, 4, '0.0055','600','',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(5, 5, '0.0060','600','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(6, 6, '0.0060','600','',2,9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(7, 7, '0.0060','600','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(8, 8, '0.0065','600','',2,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(9, 9, '0.0065','600','',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(10, 10, '0.0070','1000','',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(11, 11, '0.0060','1000','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(12, 12, '0.0060','1000','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		// csi_id 13 to 17 each get two rows: this block (csr_id 13–17, amounts '500'–'6499') and
		// the block at csr_id 18–22 (min '6500', empty max). So loadByCsiId(13) returns two rows
		// with stage_num 6, one for each amount band.
		sql = "insert into " + tableName + " values(13, 13, '0.0072','500','6499',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(14, 14, '0.0072','500','6499',2,9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(15, 15, '0.0072','500','6499',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(16, 16, '0.0072','500','6499',2,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(17, 17, '0.0072','500','6499',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		// Here csr_id and csi_id stop being equal: csr_id 18 belongs to csi_id 13. Callers must
		// not treat the two ids as interchangeable.
		sql = "insert into " + tableName + " values(18, 13, '0.0070','6500','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(19, 14, '0.0070','6500','',2,9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(20, 15, '0.0070','6500','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(21, 16, '0.0070','6500','',2,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(22, 17, '0.0070','6500','',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		// Rows with raate_type 1 carry rate values that rise steeply with stage_num: for example
		// 0.0195 at 3 stages up to 0.1500 at 24 for csi_id 29–34. The type 2 rows stay nearly flat
		// across stage counts. This class stores both kinds without interpreting them.
		sql = "insert into " + tableName + " values(26, 26, '0.0250','1500','',1,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(27, 27, '0.0050','12','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(29, 29, '0.0195','1000','',1,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(30, 30, '0.0360','1000','',1,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(31, 31, '0.0540','1000','',1,9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(32, 32, '0.0720','1000','',1,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(33, 33, '0.1170','1000','',1,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(34, 34, '0.1500','1000','',1,24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(35, 35, '0.0050','500','',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(36, 36, '0.0050','500','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(37, 37, '0.0050','500','',2,9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(38, 38, '0.0050','500','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(39, 39, '0.0050','500','',2,15)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(40, 40, '0.0050','500','',2,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(41, 41, '0.0050','500','',2,21)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(42, 42, '0.0050','500','',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(43, 43, '0.0074','1000','45000',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(44, 44, '0.0070','1000','45000',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(45, 45, '0.0071','1000','45000',2,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(46, 46, '0.0071','1000','45000',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(47, 47, '0.0065','500','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(48, 48, '0.0065','500','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(49, 49, '0.0070','500','',2,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(50, 50, '0.0072','500','',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(51, 51, '0.0240','500','',1,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(52, 52, '0.0390','500','',1,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(53, 53, '0.0780','500','',1,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(54, 54, '0.1170','500','',1,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(55, 55, '0.1560','500','',1,24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(56, 56, '0.0060','500','',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(57, 57, '0.0060','500','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(58, 58, '0.0060','500','',2,9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(59, 59, '0.0060','500','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(60, 60, '0.0060','500','',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(61, 61, '0.0065','500','',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(62, 62, '0.0070','500','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(63, 63, '0.0070','500','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(64, 64, '0.0072','500','',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		// csi_id 65–75 make a run with one row per stage_num from 2 to 12, each under its own
		// csi_id. The rate steps down from 0.0070 to 0.0064 as stage_num grows.
		sql = "insert into " + tableName + " values(65, 65, '0.0070','500','',2,2)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(66, 66, '0.0070','500','',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(67, 67, '0.0068','500','',2,4)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(68, 68, '0.0068','500','',2,5)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(69, 69, '0.0068','500','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(70, 70, '0.0066','500','',2,7)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(71, 71, '0.0066','500','',2,8)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(72, 72, '0.0066','500','',2,9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(73, 73, '0.0064','500','',2,10)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(74, 74, '0.0064','500','',2,11)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(75, 75, '0.0064','500','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(76, 76, '0.0065','1000','',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(77, 77, '0.0065','1000','',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(78, 78, '0.0065','1000','',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		// These rows fill csr_id 23–25 later in the sequence. Since lookups go by key or sort by
		// stage_num, their place here changes no query result.
		sql = "insert into " + tableName + " values(23, 23, '0.0082','1500','30000',2,3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(24, 24, '0.0070','1500','30000',2,6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(25, 25, '0.0067','1500','30000',2,12)";
		BaseApplication.getDatabase().execSQL(sql);
		// Uppercase SQL from here on makes no difference to SQLite. Some of these rows leave both
		// min_amount and max_amount as empty strings.
		sql = "INSERT INTO " + tableName + " VALUES (79, 79, '0.0210', '', '', 1, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (80, 80, '0.0450', '', '', 1, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (81, 81, '0.0675', '', '', 1, 9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (82, 82, '0.0840', '', '', 1, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (83, 83, '0.0195', '', '', 1, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (84, 84, '0.0390', '', '', 1, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (85, 85, '0.0585', '', '', 1, 9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (86, 86, '0.0780', '', '', 1, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (87, 87, '0.1170', '', '', 1, 18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (88, 88, '0.1560', '', '', 1, 24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (89, 89, '0.2340', '', '', 1, 36)";
		BaseApplication.getDatabase().execSQL(sql);
		// From this row on, csi_id is csr_id minus 3, for example csr_id 93 with csi_id 90. The
		// pairing continues to csr_id 140 with csi_id 137.
		sql = "INSERT INTO " + tableName + " VALUES (93, 90, '0.0025', '488', '', 2, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (94, 91, '0.0025', '488', '', 2, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (95, 92, '0.0025', '488', '', 2, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (96, 93, '0.0020', '488', '', 2, 24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (97, 94, '0.0015', '488', '', 2, 36)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (98, 95, '0.0060', '1000', '', 2, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (99, 96, '0.0060', '1000', '', 2, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (100, 97, '0.0060', '1000', '', 2, 9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (101, 98, '0.0060', '1000', '', 2, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (102, 99, '0.0070', '1000', '', 2, 18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (103, 100, '0.0070', '1000', '', 2, 24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (104, 101, '0.0150', '500', '', 1, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (105, 102, '0.0300', '500', '', 1, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (106, 103, '0.0477', '500', '', 1, 9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (107, 104, '0.0672', '500', '', 1, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (108, 105, '0.0885', '500', '', 1, 15)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (109, 106, '0.1116', '500', '', 1, 18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (110, 107, '0.1365', '500', '', 1, 21)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (111, 108, '0.1632', '500', '', 1, 24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (112, 109, '0.0072', '1000', '', 2, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (113, 110, '0.0065', '1000', '', 2, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (114, 111, '0.0065', '1000', '', 2, 9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (115, 112, '0.0065', '1000', '', 2, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		// The only rows with a 20000 upper bound (csi_id 113–115). max_amount elsewhere is
		// '30000', '6499', '45000' or empty.
		sql = "INSERT INTO " + tableName + " VALUES (116, 113, '0.0040', '1000', '20000', 2, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (117, 114, '0.0045', '1000', '20000', 2, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (118, 115, '0.0045', '1000', '20000', 2, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (119, 116, '0.0180', '', '', 1, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (120, 117, '0.0390', '', '', 1, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (121, 118, '0.0720', '', '', 1, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (122, 119, '0.0150', '', '', 1, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (123, 120, '0.0360', '', '', 1, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (124, 121, '0.0720', '', '', 1, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (125, 122, '0.0060', '', '', 2, 3)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (126, 123, '0.0070', '', '', 2, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (127, 124, '0.0075', '', '', 2, 9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (128, 125, '0.0080', '', '', 2, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (129, 126, '0.0065', '', '', 2, 6)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (130, 127, '0.0060', '', '', 2, 12)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (131, 128, '0.0058', '', '', 2, 18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (132, 129, '0.0055', '', '', 2, 24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (133, 130, '0.0060', '', '', 2, 18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "INSERT INTO " + tableName + " VALUES (134, 131, '0.0060', '', '', 2, 24)";
		BaseApplication.getDatabase().execSQL(sql);
		// The final block reuses the '1500'–'30000' band of the first rows, with stage counts such
		// as 10, 18 and 24 under new csi_id values 132–137.
		sql = "insert into " + tableName + " values(135, 132, '0.0070','1500','30000',2,10)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(136, 133, '0.0068','1500','30000',2,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(137, 134, '0.0068','1500','30000',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(138, 135, '0.0067','1500','30000',2,9)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(139, 136, '0.0067','1500','30000',2,18)";
		BaseApplication.getDatabase().execSQL(sql);
		sql = "insert into " + tableName + " values(140, 137, '0.0070','1500','30000',2,24)";
		BaseApplication.getDatabase().execSQL(sql);
	}

	/**
	 * Upserts one object by csr_id. It first runs a SELECT to test whether the key exists, then
	 * issues either an UPDATE of the other six columns or a full seven-column INSERT. The check
	 * and the write are separate statements with nothing here joining them in a transaction.
	 */
	public final void save(CreditStageRatePo csr) {
		// The id is the only key checked. csi_id and the other fields play no part in deciding
		// between update and insert.
		int id = csr.getCsrId();
		String sql = " select * from " + tableName + " where csr_id = ? ";
		// Appending "" turns the int into the String that the selection-argument array needs. For
		// example, csrId 42 becomes "42".
		String[] selectionArgs = new String[] { id + "" };
		
		Cursor c = query(sql, selectionArgs);
		// Only whether a first row exists matters; its contents are never read. The cursor is
		// closed right away, before the write that follows.
		boolean isExist = c.moveToNext();
		CreditCardDbHelper.closeCursor(c);

		if (isExist) {
			// 如果存在的话，则执行修改的操作
			sql = " update "
					+ tableName
					+ " set csi_id=?, rate=?, min_amount=?, max_amount=?, raate_type=?, stage_num=? where csr_id=? ";
			// Arguments follow the order of the SET list, with csr_id last to match the WHERE
			// placeholder. Numeric fields are turned into strings the same way as the lookup key.
			String[] bindArgs = new String[] { csr.getCsiId() + "", csr.getRate(),
					csr.getMinAmount(), csr.getMaxAmount(), csr.getRateType() + "", csr.getStageNum() + "",
					csr.getCsrId() + "" };
			executeWithArgs(sql, bindArgs);
		} else {
			// A positional insert with no column list, so the argument order must match the column
			// order in createTable exactly. Adding or reordering a column there would shift every
			// value here.
			sql = "insert into " + tableName + " values(?, ?, ?, ?, ?, ?, ?)";
			// csr_id comes first here, unlike in the update, because it is the first table column.
			String[] bindArgs = new String[] { csr.getCsrId() + "", csr.getCsiId() + "",
					csr.getRate(), csr.getMinAmount(), csr.getMaxAmount(), csr.getRateType() + "", csr.getStageNum() + ""};
			executeWithArgs(sql, bindArgs);
		}
	}

	/**
	 * Returns a raw ArrayList of CreditStageRatePo, one per row whose csi_id equals id, sorted by
	 * stage_num from low to high. If nothing matches, it returns an empty list, not null. With the
	 * seeded data, loadByCsiId(1) yields a single object: csrId 1, rate "0.0090", stageNum 3.
	 */
	public static ArrayList loadByCsiId(int id) {
		ArrayList csrList = new ArrayList();

		// The sort is by stage_num only. Rows that share a stage_num, such as the two stage-6 rows
		// for csi_id 13, have no defined order relative to each other.
		String sql = " select * from " + tableName + " where csi_id=?  order by stage_num ";
		String[] selectionArgs = new String[] { id + "" };

		Cursor cursor = query(sql, selectionArgs);
		// Each step builds a fresh object from the current row, so the list holds one independent
		// object for each matching row.
		while (cursor.moveToNext()) {
			CreditStageRatePo csr = new CreditStageRatePo();
			// Columns are looked up by name, not position, so this mapping keeps working if the
			// column order in createTable changes, as long as the names stay the same.
			csr.setCsiId(cursor.getInt(cursor.getColumnIndex("csi_id")));
			csr.setCsrId(cursor.getInt(cursor.getColumnIndex("csr_id")));
			// The amounts and the rate are read as strings, matching their varchar columns. Rows
			// seeded with an empty max_amount give "" here, not null.
			csr.setMaxAmount(cursor.getString(cursor.getColumnIndex("max_amount")));
			csr.setMinAmount(cursor.getString(cursor.getColumnIndex("min_amount")));
			// Reads the column under its stored name raate_type and passes the value to
			// setRateType. The SQL names must keep this spelling for the lookup to find the
			// column.
			csr.setRateType(cursor.getInt(cursor.getColumnIndex("raate_type")));
			csr.setRate(cursor.getString(cursor.getColumnIndex("rate")));
			csr.setStageNum(cursor.getInt(cursor.getColumnIndex("stage_num")));
			csrList.add(csr);
		}
		// Closed once all rows are read. The list built up to this point is the result.
		CreditCardDbHelper.closeCursor(cursor);
		return csrList;
	}
}
