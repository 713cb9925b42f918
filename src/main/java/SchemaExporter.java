/*
 * Exports the table and routine definitions of one database schema over JDBC into a timestamped
 * text file, writing one framed block per entity. export drives the whole run: it loads the
 * driver, opens the connection and a single shared Statement, and runs a fixed batch of session
 * statements. It then opens the output file, calls buildQueries to fill cache, and hands each
 * table and routine name to writeTableRows or writeRoutineRows. Those methods look up their query
 * in cache and run it on the same Statement. Block headings come from the external map that the
 * constructor fills, and every fixed text comes from decodeString. getOutputPath has a file to
 * report only after export has set it.
 */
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

/**
 * One instance holds the credentials and name lists for one schema, while its cache, conn, stmt
 * and file fields are replaced by each export call, so two overlapping export calls on one
 * instance would share and overwrite that state.
 */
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
	private List<String> tables = null;
	/**
	* List of the routines associated with the account.
	*/
	private List<String> routines = null;
	
	/**
	* The class default and only constructor.
	* @param account the account name.
	* @param password the account password.
	* @param connectionUrl the connection string.
	* @param schema the schema name associated with the account.
	* @param tables list of all tables associated with the schema.
	* @param routines list of all routines associated with the schema.
	*/
	public SchemaExporter(final String account, final String password, final String connectionUrl, final String schema, final List<String> tables, final List<String> routines) {
		// The two lists are kept by reference, not copied, so changes the caller makes to them
		// before export runs are seen by the export loops.
		this.account = account;
		this.password = password;
		this.connectionUrl = connectionUrl;
		// The schema is upper-cased once here, in the default locale, because this one value goes
		// into the file name, the header line and ten of the eleven queries built later; a null
		// schema throws NullPointerException at this point.
		this.schema = schema.toUpperCase();
		this.tables = tables;
		this.routines = routines;
		// Eleven name-to-heading pairs are stored here. export looks up every table and routine
		// name in this map, so each name in the lists must be one of these keys, or the missing
		// heading makes the write fail.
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
		// file is assigned only inside export, so this reports the path of the last file that
		// export opened.
		String out = null;
		
		try {
			// getCanonicalPath resolves the path against the file system and may throw
			// IOException; the catch then falls back to the absolute path, which needs no such
			// lookup.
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
		// The writer is declared outside the try blocks so the final cleanup can flush and close
		// whatever writer was opened, even when a later step throws.
		BufferedWriter out = null;
		
		try {
			// The driver class is loaded by name so DriverManager can find it. If loading fails,
			// export reports the error and returns false before any connection or file exists.
			Class.forName(decodeString(-3296, -13527));
		} catch (final Exception e) {
			// Both the fixed message and the exception text go to standard error only; no output
			// file is created in this case.
			System.err.println(decodeString(-3213, 25941));
			System.err.println(e.getMessage());
			return false;
		}
		
		try {
			// conn and stmt are stored in fields rather than locals because writeTableRows and
			// writeRoutineRows run their queries on this same Statement.
			conn = DriverManager.getConnection(connectionUrl, account, password);
			stmt = conn.createStatement();
			// Sixteen session statements run in a fixed order inside one inner try, and sql always
			// holds the statement being run. When one fails, the message names it, the remaining
			// statements are skipped, and the export still goes on to the file and the queries.
			String sql = decodeString(-3216, -12105);
			try {
			stmt.execute(sql);
			sql = decodeString(-3315, -30089);
			stmt.execute(sql);
			sql = decodeString(-3327, -22003);
			stmt.execute(sql);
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
			} catch (final SQLException e) {
				System.err.println(decodeString(-3261, -15378) + sql + " " + e.getMessage());
			}
			// The name joins Constants.outputDir, a fixed prefix, the upper-case schema, an
			// underscore, ByteUtil.currentTimestamp() and a fixed suffix. Each run therefore
			// writes to a new file unless two runs get the same timestamp.
			file = Constants.outputDir + decodeString(-3290, 113) + schema + "_" + ByteUtil.currentTimestamp() + decodeString(-3291, -15500);
			// FileWriter creates or truncates the file and uses the platform default charset. The
			// 8192-char buffer is pushed out after each entity by the flush calls in the row
			// writers.
			out = new BufferedWriter(new FileWriter(file), 8192);
			// buildQueries must run before the loops because both row writers read their queries
			// from cache. Calling it again on a later export simply replaces the same keys.
			buildQueries();
			int qty = tables.size();
			// The file starts with six fixed header lines, a blank line, and a line that ends in
			// the schema and a semicolon; the entity blocks follow.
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
			// Each table gets an opening line around its heading, three blank lines, its rows, two
			// blank lines, a closing line and four more blank lines. The finally block writes the
			// closing part even when reading the rows failed.
			while (x < qty) {
			// the closing line differs when the rows were written without error
			boolean exported = false;
			try {
			out.write(decodeString(-3283, 23501));
			// The text written is the heading that external maps the table name to, not the name
			// itself.
			out.write(external.get(tables.get(x)));
			out.write(decodeString(-3222, 31469));
			out.newLine();
			out.newLine();
			out.newLine();
				writeTableRows(tables.get(x), out);
				// This line is reached only when writeTableRows returns normally, which includes
				// the case where cache has no query for the name and no rows were written.
				exported = true;
			} catch (final Exception e) {
				// A failure on one table is printed with the table name, and the loop moves on, so
				// one bad table costs only its own rows.
				System.err.println(decodeString(-3218, 14682) + tables.get(x));
				System.err.println(e.getMessage());
			} finally {
				out.newLine();
				out.newLine();
				// The closing prefix records the outcome: one text after success and another after
				// a failure, and the failure text is the same one routines always close with. If
				// external has no heading for the name, writing null throws here inside finally;
				// that ends both loops and lands in the outer catch.
				out.write(exported ? decodeString(-3304, 27414) : decodeString(-3299, 24512));
				out.write(external.get(tables.get(x)));
				out.write(decodeString(-3286, -22525));
				out.newLine();
				out.newLine();
				out.newLine();
				out.newLine();
			}
			++x;
		}
		// Routines reuse qty and x and follow the same block layout, but their opening line ends
		// with the same suffix that table blocks close with.
		qty = routines.size();
		x = 0;
		while (x < qty) {
			try {
				out.write(decodeString(-3214, 28296));
				out.write(external.get(routines.get(x)));
				out.write(decodeString(-3286, -22525));
				out.newLine();
				out.newLine();
				out.newLine();
				writeRoutineRows(routines.get(x), out);
			} catch (final Exception e) {
				System.err.println(decodeString(-3282, -16362) + routines.get(x));
				System.err.println(e.getMessage());
			} finally {
				out.newLine();
				out.newLine();
				// Unlike tables, the closing prefix here does not depend on success; it is always
				// the prefix a failed table gets.
				out.write(decodeString(-3299, 24512));
				out.write(external.get(routines.get(x)));
				out.write(decodeString(-3286, -22525));
				out.newLine();
				out.newLine();
				out.newLine();
				out.newLine();
			}
			++x;
		}
			// Closing here ends the session once both loops finish. The finally below closes it
			// again, and calling close on an already closed JDBC Connection has no effect.
			conn.close();
		} catch (final Exception e) {
			// Failures outside the per-entity blocks, such as a refused connection or a file that
			// cannot be created, are only printed. export still returns true, so the return value
			// does not tell these cases apart from success.
			System.err.println(decodeString(-3262, -27967) + e.getMessage());
		} finally {
			// Cleanup closes the writer, then the statement, then the connection, each in its own
			// try so that one failing close does not skip the others. stmt and conn are still null
			// if the connection was never opened, and the resulting exception is swallowed.
			if (out != null) try {
				out.flush();
				out.close();
			} catch (final Exception e) {}
			try {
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
		// A name with no entry in cache writes nothing and returns normally, which export counts
		// as a successful table.
		final String query = cache.get(tablename);
		
		if (query != null) {
			// Running a new query on the shared Statement closes any ResultSet it produced before,
			// so each entity's rows must be fully read before the next query runs.
			final ResultSet rs = stmt.executeQuery(query);
			while (rs.next()) {
				// Only column 1 is read; its surrounding whitespace is trimmed and each row goes
				// on its own line. A SQL NULL in that column makes getString return null and trim
				// throw, which export then reports as a failed table.
				out.write(rs.getString(1).trim());
				out.newLine();
			}
			rs.close();
			// Flushing once per entity pushes this block to the file before the next query runs,
			// so a later error leaves the earlier blocks on disk.
			out.flush();
		}
	}
	
	/**
	* The method writes the result set to a buffered writer, which is provided as the second parameter.
	* @param routine used for a key in the cache to reference the select query set used as the base for retrieval. 
	* @param out the buffered writer for file output.
	*/
	private void writeRoutineRows(final String routine, final BufferedWriter out) throws Exception {
		// The cache lookup works as in writeTableRows: a missing query means no output and no
		// error.
		String query = cache.get(routine);
		
		if (query != null) {
			final ResultSet rs = stmt.executeQuery(query);

			while (rs.next()) {
				// Each row writes column 1 untrimmed, then column 2 directly after it, then a line
				// holding only a slash, then a blank line. A two-row result thus gives A1B1,
				// slash, blank, A2B2, slash, blank. A null in column 1 throws here, while a null
				// in column 2 becomes the text null.
				out.write(rs.getString(1));
				// The break after column 2 is always a bare line feed, while the other breaks use
				// newLine and so the platform line separator. On a system whose separator is
				// carriage return plus line feed, the file mixes both.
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
		// One builder serves all eleven queries. Each query is built by appending fixed fragments
		// with the upper-case schema placed between them, stored under its key, and then the
		// builder is emptied before the next query.
		final StringBuilder sb = new StringBuilder(2048);
		sb.append(decodeString(-3257, -26403));
		sb.append(schema);
		sb.append(decodeString(-3207, 2960));
		cache.put(decodeString(-3279, -22030), sb.toString());
		// Emptying with delete keeps the builder's existing capacity, starting at 2048 chars, for
		// the next query instead of allocating a new builder.
		sb.delete(0, sb.length());
		sb.append(decodeString(-3212, 28544));
		// This is the only one of the eleven queries built without the schema, so its text is the
		// same for every schema.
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
		// Four of the queries end with a single quote written right after the schema, so in those
		// the schema is the last text before that quote.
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

    private String current = null;
    /**
     * This is the source table read by decodeString. Its entries are indexed by the same idx as
     * decoded; an empty or null entry decodes to "".
     */
    private static final String[] encoded;
    /**
     * This is the lazily filled cache parallel to encoded. A null entry means that slot has not
     * been decoded yet. It must be at least as long as any idx that decodeString is asked for.
     */
    private static final String[] decoded;

    static {
        // Both arrays have 105 slots, so every idx that decodeString computes must lie between 0
        // and 104; a larger value would throw ArrayIndexOutOfBoundsException.
        encoded = new String[105];
        decoded = new String[105];
    }

    // Decodes the encoded constant selected by id with the key bytes taken from seed, caching the result.
    private static String decodeString(int id, int seed) {
        // The id is XORed with 0xfffff326 and cut to 16 bits. For example, id -3290 equals
        // 0xfffff326 and gives idx 0, while id -3217 is 0xfffff36f and gives 0xf36f ^ 0xf326 =
        // 0x49 = 73.
        int idx = (id ^ 0xfffff326) & 0xffff;
        // A null or empty source returns an empty result without storing anything in decoded, so
        // such slots are checked again on every call.
        if (encoded[idx] == null || encoded[idx].isEmpty()) return "";
        // Each slot is decoded at most once, and later calls return the cached string whatever
        // seed they pass. In this class every repeated id is passed with the same seed, which
        // keeps the cached result consistent.
        if (decoded[idx] == null) {
            // The work is done on a fresh char array from toCharArray, so the source string in
            // encoded is never changed.
            char[] buf = encoded[idx].toCharArray();
            int k;
            // The low byte of the first source character picks a base value k from this table.
            // Each value from 0 to 254 has its own case, and only 255 reaches the default.
            switch (buf[0] & 0xff) {
                case 0:
                    k = 84;
                    break;
                case 1:
                    k = 138;
                    break;
                case 2:
                    k = 90;
                    break;
                case 3:
                    k = 239;
                    break;
                case 4:
                    k = 199;
                    break;
                case 5:
                    k = 85;
                    break;
                case 6:
                    k = 177;
                    break;
                case 7:
                    k = 146;
                    break;
                case 8:
                    k = 63;
                    break;
                case 9:
                    k = 6;
                    break;
                case 10:
                    k = 80;
                    break;
                case 11:
                    k = 14;
                    break;
                case 12:
                    k = 191;
                    break;
                case 13:
                    k = 9;
                    break;
                case 14:
                    k = 45;
                    break;
                case 15:
                    k = 29;
                    break;
                case 16:
                    k = 74;
                    break;
                case 17:
                    k = 222;
                    break;
                case 18:
                    k = 95;
                    break;
                case 19:
                    k = 129;
                    break;
                case 20:
                    k = 230;
                    break;
                case 21:
                    k = 108;
                    break;
                case 22:
                    k = 123;
                    break;
                case 23:
                    k = 28;
                    break;
                case 24:
                    k = 2;
                    break;
                case 25:
                    k = 30;
                    break;
                case 26:
                    k = 225;
                    break;
                case 27:
                    k = 187;
                    break;
                case 28:
                    k = 136;
                    break;
                case 29:
                    k = 185;
                    break;
                case 30:
                    k = 197;
                    break;
                case 31:
                    k = 234;
                    break;
                case 32:
                    k = 202;
                    break;
                case 33:
                    k = 169;
                    break;
                case 34:
                    k = 165;
                    break;
                case 35:
                    k = 93;
                    break;
                case 36:
                    k = 81;
                    break;
                case 37:
                    k = 200;
                    break;
                case 38:
                    k = 122;
                    break;
                case 39:
                    k = 127;
                    break;
                case 40:
                    k = 104;
                    break;
                case 41:
                    k = 94;
                    break;
                case 42:
                    k = 208;
                    break;
                case 43:
                    k = 188;
                    break;
                case 44:
                    k = 40;
                    break;
                case 45:
                    k = 100;
                    break;
                case 46:
                    k = 83;
                    break;
                case 47:
                    k = 8;
                    break;
                case 48:
                    k = 189;
                    break;
                case 49:
                    k = 42;
                    break;
                case 50:
                    k = 236;
                    break;
                case 51:
                    k = 137;
                    break;
                case 52:
                    k = 7;
                    break;
                case 53:
                    k = 240;
                    break;
                case 54:
                    k = 171;
                    break;
                case 55:
                    k = 71;
                    break;
                case 56:
                    k = 184;
                    break;
                case 57:
                    k = 20;
                    break;
                case 58:
                    k = 233;
                    break;
                case 59:
                    k = 13;
                    break;
                case 60:
                    k = 140;
                    break;
                case 61:
                    k = 207;
                    break;
                case 62:
                    k = 38;
                    break;
                case 63:
                    k = 238;
                    break;
                case 64:
                    k = 243;
                    break;
                case 65:
                    k = 126;
                    break;
                case 66:
                    k = 172;
                    break;
                case 67:
                    k = 102;
                    break;
                case 68:
                    k = 16;
                    break;
                case 69:
                    k = 34;
                    break;
                case 70:
                    k = 124;
                    break;
                case 71:
                    k = 21;
                    break;
                case 72:
                    k = 175;
                    break;
                case 73:
                    k = 194;
                    break;
                case 74:
                    k = 131;
                    break;
                case 75:
                    k = 212;
                    break;
                case 76:
                    k = 213;
                    break;
                case 77:
                    k = 128;
                    break;
                case 78:
                    k = 37;
                    break;
                case 79:
                    k = 232;
                    break;
                case 80:
                    k = 33;
                    break;
                case 81:
                    k = 204;
                    break;
                case 82:
                    k = 50;
                    break;
                case 83:
                    k = 151;
                    break;
                case 84:
                    k = 68;
                    break;
                case 85:
                    k = 44;
                    break;
                case 86:
                    k = 223;
                    break;
                case 87:
                    k = 101;
                    break;
                case 88:
                    k = 107;
                    break;
                case 89:
                    k = 110;
                    break;
                case 90:
                    k = 231;
                    break;
                case 91:
                    k = 150;
                    break;
                case 92:
                    k = 92;
                    break;
                case 93:
                    k = 156;
                    break;
                case 94:
                    k = 149;
                    break;
                case 95:
                    k = 77;
                    break;
                case 96:
                    k = 235;
                    break;
                case 97:
                    k = 244;
                    break;
                case 98:
                    k = 130;
                    break;
                case 99:
                    k = 0;
                    break;
                case 100:
                    k = 173;
                    break;
                case 101:
                    k = 19;
                    break;
                case 102:
                    k = 135;
                    break;
                case 103:
                    k = 60;
                    break;
                case 104:
                    k = 144;
                    break;
                case 105:
                    k = 125;
                    break;
                case 106:
                    k = 117;
                    break;
                case 107:
                    k = 255;
                    break;
                case 108:
                    k = 178;
                    break;
                case 109:
                    k = 167;
                    break;
                case 110:
                    k = 75;
                    break;
                case 111:
                    k = 72;
                    break;
                case 112:
                    k = 168;
                    break;
                case 113:
                    k = 254;
                    break;
                case 114:
                    k = 39;
                    break;
                case 115:
                    k = 248;
                    break;
                case 116:
                    k = 211;
                    break;
                case 117:
                    k = 237;
                    break;
                case 118:
                    k = 166;
                    break;
                case 119:
                    k = 217;
                    break;
                case 120:
                    k = 62;
                    break;
                case 121:
                    k = 89;
                    break;
                case 122:
                    k = 241;
                    break;
                case 123:
                    k = 31;
                    break;
                case 124:
                    k = 220;
                    break;
                case 125:
                    k = 246;
                    break;
                case 126:
                    k = 195;
                    break;
                case 127:
                    k = 139;
                    break;
                case 128:
                    k = 105;
                    break;
                case 129:
                    k = 242;
                    break;
                case 130:
                    k = 209;
                    break;
                case 131:
                    k = 116;
                    break;
                case 132:
                    k = 162;
                    break;
                case 133:
                    k = 193;
                    break;
                case 134:
                    k = 88;
                    break;
                case 135:
                    k = 176;
                    break;
                case 136:
                    k = 115;
                    break;
                case 137:
                    k = 120;
                    break;
                case 138:
                    k = 58;
                    break;
                case 139:
                    k = 121;
                    break;
                case 140:
                    k = 70;
                    break;
                case 141:
                    k = 32;
                    break;
                case 142:
                    k = 103;
                    break;
                case 143:
                    k = 145;
                    break;
                case 144:
                    k = 96;
                    break;
                case 145:
                    k = 79;
                    break;
                case 146:
                    k = 148;
                    break;
                case 147:
                    k = 143;
                    break;
                case 148:
                    k = 210;
                    break;
                case 149:
                    k = 152;
                    break;
                case 150:
                    k = 18;
                    break;
                case 151:
                    k = 12;
                    break;
                case 152:
                    k = 154;
                    break;
                case 153:
                    k = 5;
                    break;
                case 154:
                    k = 198;
                    break;
                case 155:
                    k = 215;
                    break;
                case 156:
                    k = 114;
                    break;
                case 157:
                    k = 219;
                    break;
                case 158:
                    k = 132;
                    break;
                case 159:
                    k = 15;
                    break;
                case 160:
                    k = 118;
                    break;
                case 161:
                    k = 57;
                    break;
                case 162:
                    k = 183;
                    break;
                case 163:
                    k = 163;
                    break;
                case 164:
                    k = 91;
                    break;
                case 165:
                    k = 229;
                    break;
                case 166:
                    k = 51;
                    break;
                case 167:
                    k = 164;
                    break;
                case 168:
                    k = 17;
                    break;
                case 169:
                    k = 141;
                    break;
                case 170:
                    k = 221;
                    break;
                case 171:
                    k = 48;
                    break;
                case 172:
                    k = 159;
                    break;
                case 173:
                    k = 134;
                    break;
                case 174:
                    k = 52;
                    break;
                case 175:
                    k = 153;
                    break;
                case 176:
                    k = 55;
                    break;
                case 177:
                    k = 35;
                    break;
                case 178:
                    k = 158;
                    break;
                case 179:
                    k = 61;
                    break;
                case 180:
                    k = 11;
                    break;
                case 181:
                    k = 251;
                    break;
                case 182:
                    k = 133;
                    break;
                case 183:
                    k = 214;
                    break;
                case 184:
                    k = 203;
                    break;
                case 185:
                    k = 73;
                    break;
                case 186:
                    k = 206;
                    break;
                case 187:
                    k = 25;
                    break;
                case 188:
                    k = 76;
                    break;
                case 189:
                    k = 112;
                    break;
                case 190:
                    k = 4;
                    break;
                case 191:
                    k = 160;
                    break;
                case 192:
                    k = 87;
                    break;
                case 193:
                    k = 69;
                    break;
                case 194:
                    k = 180;
                    break;
                case 195:
                    k = 186;
                    break;
                case 196:
                    k = 226;
                    break;
                case 197:
                    k = 182;
                    break;
                case 198:
                    k = 157;
                    break;
                case 199:
                    k = 24;
                    break;
                case 200:
                    k = 245;
                    break;
                case 201:
                    k = 181;
                    break;
                case 202:
                    k = 249;
                    break;
                case 203:
                    k = 119;
                    break;
                case 204:
                    k = 192;
                    break;
                case 205:
                    k = 86;
                    break;
                case 206:
                    k = 196;
                    break;
                case 207:
                    k = 82;
                    break;
                case 208:
                    k = 65;
                    break;
                case 209:
                    k = 252;
                    break;
                case 210:
                    k = 205;
                    break;
                case 211:
                    k = 47;
                    break;
                case 212:
                    k = 142;
                    break;
                case 213:
                    k = 250;
                    break;
                case 214:
                    k = 43;
                    break;
                case 215:
                    k = 36;
                    break;
                case 216:
                    k = 1;
                    break;
                case 217:
                    k = 190;
                    break;
                case 218:
                    k = 3;
                    break;
                case 219:
                    k = 22;
                    break;
                case 220:
                    k = 216;
                    break;
                case 221:
                    k = 218;
                    break;
                case 222:
                    k = 179;
                    break;
                case 223:
                    k = 97;
                    break;
                case 224:
                    k = 109;
                    break;
                case 225:
                    k = 253;
                    break;
                case 226:
                    k = 170;
                    break;
                case 227:
                    k = 27;
                    break;
                case 228:
                    k = 46;
                    break;
                case 229:
                    k = 98;
                    break;
                case 230:
                    k = 113;
                    break;
                case 231:
                    k = 106;
                    break;
                case 232:
                    k = 227;
                    break;
                case 233:
                    k = 64;
                    break;
                case 234:
                    k = 224;
                    break;
                case 235:
                    k = 56;
                    break;
                case 236:
                    k = 53;
                    break;
                case 237:
                    k = 228;
                    break;
                case 238:
                    k = 10;
                    break;
                case 239:
                    k = 247;
                    break;
                case 240:
                    k = 66;
                    break;
                case 241:
                    k = 54;
                    break;
                case 242:
                    k = 59;
                    break;
                case 243:
                    k = 78;
                    break;
                case 244:
                    k = 174;
                    break;
                case 245:
                    k = 111;
                    break;
                case 246:
                    k = 49;
                    break;
                case 247:
                    k = 26;
                    break;
                case 248:
                    k = 155;
                    break;
                case 249:
                    k = 41;
                    break;
                case 250:
                    k = 23;
                    break;
                case 251:
                    k = 201;
                    break;
                case 252:
                    k = 99;
                    break;
                case 253:
                    k = 147;
                    break;
                case 254:
                    k = 161;
                    break;
                default:
                    k = 67;
            }
            // k1 and k2 start as the low and high byte of the seed minus k, wrapped into 0 to 255.
            // With seed -2529 (low 16 bits 0xf61f) and a k of 84, they are 31 - 84 + 256 = 203 and
            // 246 - 84 = 162.
            int k1 = (seed & 0xff) - k;
            if (k1 < 0) {
                k1 += 256;
            }
            int k2 = ((seed & 0xffff) >>> 8) - k;
            if (k2 < 0) {
                k2 += 256;
            }
            // Characters at even positions are XORed with k1 and odd ones with k2, so the two
            // positions move two separate keys forward. The first character is changed too, after
            // it has already chosen k.
            for (int i = 0; i < buf.length; i++) {
                if (i % 2 == 0) {
                    buf[i] = (char) (buf[i] ^ k1);
                    // The key is rotated right by three bits within a byte, mixed with the
                    // character just produced, and masked back to one byte, so each result depends
                    // on the earlier characters at the same parity. For example, 203 (11001011)
                    // rotates to 01111001, which is 121, before the XOR.
                    k1 = (((k1 >>> 3) | (k1 << 5)) ^ buf[i]) & 255;
                } else {
                    buf[i] = (char) (buf[i] ^ k2);
                    k2 = (((k2 >>> 3) | (k2 << 5)) ^ buf[i]) & 255;
                }
            }
            // Interning makes every call for this slot return one shared String instance, the same
            // instance as any equal string literal in the program.
            decoded[idx] = new String(buf).intern();
        }
        return decoded[idx];
    }
}
