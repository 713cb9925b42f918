import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

public class SchemaExporter {
	/**
	* Queries keyed by entity kind.
	*/
	private final HashMap<String, String> cache = new HashMap<String, String>(16);
	/**
	* HashMap that simply maps keys to values to give a better 'external name' for the entities on the schematic file.
	*/
	private final HashMap<String, String> external = new HashMap<String, String>(16);
	/**
	* The account name.
	*/
	private String account = null;
	/**
	* The account password.
	*/
	private String password = null;
	/**
	* The current instance connection string.
	*/
	private String connectionUrl = null;
	/**
	* The current accounts schema.
	*/
	private String schema = null;
	/**
	* The JDBC connection, holding the session with the database server.
	*/
	private Connection conn = null;
	/**
	* A JDBC statement generated on the connection instance.
	*/
	private Statement stmt = null;
	/**
	* The file this class writes the schematic data to.
	*/
	private String file = null;
	/**
	* List of the tables associated with the account.
	*/
	private List<String> tablez = null;
	/**
	* List of the routines associated with the account.
	*/
	private List<String> routinez = null;
	
	/**
	* The class default and only constructor.
	* @param account the account name.
	* @param password the account password.
	* @param connectionUrl the connection string.
	* @param schema the schema name associated with the account.
	* @param tablez list of all tables associated with the schema.
	* @param routinez list of all routines associated with the schema.
	*/
	public SchemaExporter(final String account, final String password, final String connectionUrl, final String schema, final List<String> tablez, final List<String> routinez) {
		this.account = account;
		this.password = password;
		this.connectionUrl = connectionUrl;
		// Upper-cased once here because the file name and every query built in buildQueries use
		// this form; a null schema throws here.
		this.schema = schema.toUpperCase();
		this.tablez = tablez;
		this.routinez = routinez;
		// The value stored here comes from the same decodeString arguments as a cache key in
		// buildQueries, so that entry's export name and its query key match.
		external.put(decodeString(-3217, 25671), decodeString(-3269, -2529));
		external.put(decodeString(-3275, -5684), decodeString(-3225, -97));
		external.put(decodeString(-3231, 30095), decodeString(-3294, -19154));
		external.put(decodeString(-3295, -1181), decodeString(-3223, -3795));
		external.put(decodeString(-3271, -21558), decodeString(-3278, -3750));
		external.put(decodeString(-3320, -15312), decodeString(-3210, -25822));
		external.put(decodeString(-3208, 16960), decodeString(-3226, -10786));
		external.put(decodeString(-3221, -4429), decodeString(-3268, 14165));
		external.put(decodeString(-3302, 15873), decodeString(-3313, -8837));
		external.put(decodeString(-3270, 1893), decodeString(-3201, -15945));
		external.put(decodeString(-3205, -22850), decodeString(-3227, 115));
	}
	
	/**
	* Returns the exporter class instance output file path.
	* @return String the exporter class instance output file path.
	*/
	public String getOutputPath() {
		// The file is set only by export, so call this after export has run.
		String out = null;
		
		try {
			// getCanonicalPath can throw an IOException; the absolute path is the fallback.
			out = new File(file).getCanonicalPath();
		} catch (final Exception e) {
			out = new File(file).getAbsolutePath();
		}
		
		return out;
	}

	/**
	* Reverse engineer all table and routine definitions into an external text file.<br>
	* The output path is built from the output directory in Constants, the schema name and a time stamp.<br>
	* Failures on single entities are printed to the standard error stream and the export goes on with the next one.
	* @return false if the jdbc driver could not be loaded, true otherwise.
	*/
	public boolean export() {
		// Returns false only when the driver class cannot be loaded; a failed connection or write
		// still returns true after printing the error.
		BufferedWriter out = null;
		
		try {
			Class.forName(decodeString(-3296, -13527));
		} catch (final Exception e) {
			System.err.println(decodeString(-3213, 25941));
			System.err.println(e.getMessage());
			return false;
		}
		
		try {
			conn = DriverManager.getConnection(connectionUrl, account, password);
			stmt = conn.createStatement();
			String sql = decodeString(-3216, -12105);
			// These session statements run in order, and the first SQLException skips the rest;
			// the export still goes on with the file.
			try {
			stmt.execute(sql);
			sql = decodeString(-3315, -30089);
			stmt.execute(sql);
			stmt.execute(decodeString(-3327, -22003));
			sql = decodeString(-3228, -32060);
			stmt.execute(sql);
			sql = decodeString(-3265, -19646);
			stmt.execute(sql);
			sql = decodeString(-3298, -2704);
			stmt.execute(sql);
			sql = decodeString(-3264, -24393);
			stmt.execute(sql);
			sql = decodeString(-3285, 5599);
			stmt.execute(sql);
			sql = decodeString(-3317, -30485);
			stmt.execute(sql);
			sql = decodeString(-3204, -14286);
			stmt.execute(sql);
			sql = decodeString(-3284, -1604);
			stmt.execute(sql);
			sql = decodeString(-3287, 17942);
			stmt.execute(sql);
			sql = decodeString(-3274, 2397);
			stmt.execute(sql);
			sql = decodeString(-3316, -4061);
			stmt.execute(sql);
			sql = decodeString(-3220, -29242);
			stmt.execute(sql);
			sql = decodeString(-3260, -20566);
			stmt.execute(sql);
			} catch (final SQLException sex) {
				System.err.println(decodeString(-3261, -15378) + sql + " " + sex.getMessage());
			}
			// A new file per run, for example outputDir + prefix + schema + "_" + stamp + suffix.
			file = Constants.outputDir + decodeString(-3290, 113) + schema + "_" + ByteUtil.getStamp() + decodeString(-3291, -15500);
			// FileWriter replaces any file already at this path.
			out = new BufferedWriter(new FileWriter(file), 8192);
			// Must run before the loops, because writeTableRows and writeRoutineRows look up their
			// query in the cache.
			buildQueries();
			int qty = tablez.size();
			out.write(decodeString(-3273, 1586));
			out.newLine();
			out.write(decodeString(-3321, -7499));
			out.newLine();
			out.write(decodeString(-3289, -32643));
			out.newLine();
			out.write(decodeString(-3211, -5962));
			out.newLine();
			out.write(decodeString(-3219, -14153));
			out.newLine();
			out.write(decodeString(-3303, 25948));
			out.newLine();
			out.newLine();
			out.write(decodeString(-3229, -13811) + schema + ";");
			out.newLine();
			int x = 0;
			while (x < qty) {
			// the closing line differs when the rows were written without error
			boolean exported = false;
			try {
			out.write(decodeString(-3283, 23501));
			// A name with no entry in external makes this write throw; the finally block repeats
			// the lookup and throws again, which ends the whole export.
			out.write(external.get(tablez.get(x)));
			out.write(decodeString(-3222, 31469));
			out.newLine();
			out.newLine();
			out.newLine();
				// A name with no cached query writes no rows but still counts as exported.
				writeTableRows(tablez.get(x), out);
				exported = true;
			} catch (final Exception e) {
				System.err.println(decodeString(-3218, 14682) + tablez.get(x));
				System.err.printf(e.getMessage());
			} finally {
				out.newLine();
				out.newLine();
				// Picks the closing text by whether the rows were written without an exception.
				out.write(exported ? decodeString(-3304, 27414) : decodeString(-3299, 24512));
				out.write(external.get(tablez.get(x)));
				out.write(decodeString(-3286, -22525));
				out.newLine();
				out.newLine();
				out.newLine();
				out.newLine();
			}
			++x;
		}
		qty = routinez.size();
		x = 0;
		while (x < qty) {
			try {
				out.write(decodeString(-3214, 28296));
				out.write(external.get(routinez.get(x)));
				out.write(decodeString(-3286, -22525));
				out.newLine();
				out.newLine();
				out.newLine();
				writeRoutineRows(routinez.get(x), out);
			} catch (final Exception e) {
				System.err.println(decodeString(-3282, -16362) + routinez.get(x));
				System.err.printf(e.getMessage());
			} finally {
				out.newLine();
				out.newLine();
				// Routines always close with the same text a failed table gets, whether or not
				// their rows were written.
				out.write(decodeString(-3299, 24512));
				out.write(external.get(routinez.get(x)));
				out.write(decodeString(-3286, -22525));
				out.newLine();
				out.newLine();
				out.newLine();
				out.newLine();
			}
			++x;
		}
			// Closed again in finally; closing an already closed JDBC connection has no effect.
			conn.close();
		} catch (final Exception e) {
			System.err.println(decodeString(-3262, -27967) + e.getMessage());
		} finally {
			// Flush before close so buffered text reaches the file; close errors are ignored so
			// stmt and conn still get closed.
			if (out != null) try {
				out.flush();
				out.close();
			} catch (final Exception e) {}
			try {
				// stmt is still null when the connection failed; the empty catch absorbs the
				// resulting exception.
				stmt.close();
			} catch (final Exception e) {}
			try {
				conn.close();
			} catch (final Exception e) {}
		}
		
		return true;
	}
	
	/**
	* The method writes the result set to a buffered writer, which is provided as the second parameter.
	* @param tablename used for a key in the cache to reference the select query used as the base for retrieval. 
	* @param out the buffered writer for file output.
	*/
	private void writeTableRows(final String tablename, final BufferedWriter out) throws Exception {
		final String q = cache.get(tablename);
		
		if (q != null) {
			// Uses the one shared statement, so running a new query closes any previous result set
			// of that statement.
			final ResultSet rs = stmt.executeQuery(q);
			while (rs.next()) {
				// Each row is trimmed; a null first column throws, and the caller reports that
				// table as failed.
				out.write(rs.getString(1).trim());
				out.newLine();
			}
			rs.close();
			out.flush();
		}
	}
	
	/**
	* The method writes the result set to a buffered writer, which is provided as the second parameter.
	* @param routine used for a key in the cache to reference the select query set used as the base for retrieval. 
	* @param out the buffered writer for file output.
	*/
	private void writeRoutineRows(final String routine, final BufferedWriter out) throws Exception {
		String q = cache.get(routine);
		
		if (q != null) {
			final ResultSet rs = stmt.executeQuery(q);

			while (rs.next()) {
				// Each row becomes column 1 directly followed by column 2, a hard "\n", a "/" line
				// and a blank line; a null column is written as "null".
				out.write(rs.getString(1));
				out.write(rs.getString(2) + "\n");
				out.write('/');
				out.newLine();
				out.newLine();
			}
			rs.close();
			out.flush();
		}
	}
	
	/**
	* Builds the retrieval queries and stores them in the cache, keyed by entity kind.
	*/
	private void buildQueries() {
		// One builder is reused for every query and cleared after each put, so nothing carries
		// over into the next query.
		final StringBuilder sb = new StringBuilder(2048);
		sb.append(decodeString(-3257, -26403));
		sb.append(schema);
		sb.append(decodeString(-3207, 2960));
		cache.put(decodeString(-3279, -22030), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3212, 28544));
		// This query is the only one without the schema in it.
		cache.put(decodeString(-3269, -2529), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3276, 13515));
		sb.append(schema);
		sb.append(decodeString(-3309, 3908));
		cache.put(decodeString(-3224, -18521), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3263, 344));
		sb.append(decodeString(-3288, -14296));
		sb.append(decodeString(-3319, -5510));
		sb.append(decodeString(-3308, -6907));
		sb.append(decodeString(-3326, 10432));
		sb.append(schema);
		sb.append(decodeString(-3297, -13373));
		cache.put(decodeString(-3215, 10996), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3323, -22602));
		sb.append(schema);
		// The schema ends a quoted literal here, so the closing quote must follow it.
		sb.append("'");
		cache.put(decodeString(-3266, -11710), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3232, -26104));
		sb.append(decodeString(-3312, -3496));
		sb.append(decodeString(-3277, 29457));
		sb.append(decodeString(-3209, 4903));
		sb.append(decodeString(-3206, -26099));
		sb.append(decodeString(-3307, 7389));
		sb.append(decodeString(-3328, -18990));
		sb.append(schema);
		sb.append(decodeString(-3300, 26168));
		cache.put(decodeString(-3281, 9015), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3258, -273));
		sb.append(decodeString(-3293, 9436));
		sb.append(decodeString(-3318, -266));
		sb.append(schema);
		sb.append(decodeString(-3301, -13534));
		cache.put(decodeString(-3250, -25843), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3203, 27742));
		sb.append(decodeString(-3259, -3679));
		sb.append(decodeString(-3306, 14902));
		sb.append(decodeString(-3267, 10048));
		sb.append(schema);
		sb.append("'");
		cache.put(decodeString(-3324, 607), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3325, -31927));
		sb.append(decodeString(-3322, 30654));
		sb.append(schema);
		sb.append("'");
		cache.put(decodeString(-3314, 15037), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3202, 10188));
		sb.append(decodeString(-3292, 2531));
		sb.append(schema);
		sb.append("'");
		cache.put(decodeString(-3310, 14472), sb.toString());
		sb.delete(0, sb.length());
		sb.append(decodeString(-3305, -17935));
		sb.append(decodeString(-3311, 10401));
		sb.append(decodeString(-3272, -2926));
		sb.append(schema);
		sb.append(decodeString(-3280, 1598));
		cache.put(decodeString(-3230, 26302), sb.toString());
		sb.delete(0, sb.length());
	}
}
