/*
 * Static helpers that format the current local time, parse hex codes written as four two-character
 * groups, run JDBC statements and queries, bind typed string values into a PreparedStatement
 * batch, open a browser, convert between hex text and bytes, and copy between ByteBuffers. Labels,
 * SQL text, class names and the HEX_DIGITS table come from decodeString, which decodes slots of
 * the strings table built by the static initializer and caches them. The static mode field, set
 * with setMode, steers control flow. getModeCode maps mode 0 to 9 and any other mode to 0. Methods
 * test that flag, or getMode, to decide whether switch cases break or fall through and whether
 * loops go past the first item.
 */
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Holds only static members. The JVM runs the static initializer before the first static method
 * call, so the decoding tables are ready before any helper runs.
 */
@SuppressWarnings("unchecked")
public class ByteUtil {

    /**
     * Read through getMode and getModeCode. It starts at 0 and only setMode changes it. A change
     * alters the branch taken by later calls of the methods that read it.
     */
    private static int mode = 0;

    /**
     * Indexed by a nibble value from 0 to 15 in bytesToHex, so it must hold at least 16
     * characters. It is produced by decodeString, which is why it is assigned last in the static
     * initializer.
     */
    private static final char[] HEX_DIGITS;

    /**
     * Encoded entries built by the static initializer, indexed by the slot that decodeString
     * derives from its first argument. A slot stays null when fewer than 105 chunks are produced.
     */
    private static final String[] strings;
    /**
     * Per-slot cache for decodeString, the same length as strings. A slot is filled on its first
     * successful decode and returned as is afterwards.
     */
    private static final String[] decodedStrings;

    /**
     * Builds one local-time string from a Calendar in the default time zone. It joins the day, a
     * month text, the year, the run-together hour, minute and second digits, and the zone's
     * display name, with single spaces between them.
     */
    public static String currentDateString() {
        // In the default mode this is 9, so each month case below breaks right after assigning its
        // own text.
        int secret = getModeCode();
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // This value is kept only when the month matches no case, that is, a value outside 0 to
        // 11. Calendar reports the first month as 0, so case 0 is the first month.
        String monthStr = decodeString(15885, -22649);
        // with a zero mode code every month falls through to the last one
        switch (month) {
            case 0:
                monthStr = decodeString(15880, 2474);
                if (secret != 0) {
                    break;
                }
            case 1:
                monthStr = decodeString(15895, -20608);
                if (secret != 0) {
                    break;
                }
            case 2:
                monthStr = decodeString(15995, 18303);
                if (secret != 0) {
                    break;
                }
            case 3:
                monthStr = decodeString(15907, -23423);
                if (secret != 0) {
                    break;
                }
            case 4:
                monthStr = decodeString(15970, 30095);
                if (secret != 0) {
                    break;
                }
            case 5:
                monthStr = decodeString(15905, 19502);
                if (secret != 0) {
                    break;
                }
            case 6:
                monthStr = decodeString(15902, 5120);
                if (secret != 0) {
                    break;
                }
            case 7:
                monthStr = decodeString(15875, 16074);
                if (secret != 0) {
                    break;
                }
            case 8:
                monthStr = decodeString(15923, 7426);
                if (secret != 0) {
                    break;
                }
            case 9:
                monthStr = decodeString(15977, -24506);
                if (secret != 0) {
                    break;
                }
            case 10:
                monthStr = decodeString(15901, 30758);
                if (secret != 0) {
                    break;
                }
            case 11:
                monthStr = decodeString(15996, 19309);
                break;
        }
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Both ternary branches produce the same plain decimal text, so day 7 becomes "7" and day
        // 17 becomes "17".
        String dayStr = "" + (day > 9 ? "" + day : "" + day);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // Hour, minute and second follow the same pattern: hour 9, minute 5 and second 30 give
        // "9", "5" and "30".
        String hourStr = hour > 9 ? "" + hour : "" + hour;
        String minuteStr = minute > 9 ? "" + minute : "" + minute;
        String secondStr = second > 9 ? "" + second : "" + second;

        // The three time parts are joined with empty separators, so the example above yields
        // "9530". getDisplayName returns the long standard-time name of the zone in the default
        // locale.
        return dayStr + " " + monthStr + " " + year + " "
                + hourStr + "" + minuteStr + "" + secondStr
                + " " + TimeZone.getDefault().getDisplayName();
    }

    /**
     * Returns year, one-based month, day, hour, minute and second as one run of decimal digits
     * with no separators. All values are read from a single Calendar snapshot in the default time
     * zone.
     */
    public static String currentTimestamp() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so adding 1 turns the first month into 1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Both branches give the plain number, so a month or day below 10 takes one digit and the
        // length of the result varies.
        String monthStr = month > 9 ? "" + month : "" + month;
        String dayStr = day > 9 ? "" + day : "" + day;

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        String hourStr = hour > 9 ? "" + hour : "" + hour;
        String minuteStr = minute > 9 ? "" + minute : "" + minute;
        String secondStr = second > 9 ? "" + second : "" + second;

        // The parts are concatenated from most to least significant: year, month, day, hour,
        // minute, second.
        return (year + "" + monthStr + "" + dayStr
                + "" + hourStr + "" + minuteStr + "" + secondStr);
    }

    /**
     * @param code to format
     * @param preset if true, the whole code is parsed with parseBinaryLong;
     * otherwise a position and a value are taken from the hex digits of the code.
     * @return altered format, or the code itself when it can't be converted.
     */
    public static String formatCode(String code, boolean preset) {
        // In the default mode this is 9, which makes each hex-digit case below break after its own
        // assignment. With any other mode the cases fall through to the default branch.
        int secret = getModeCode();

        // The preset path has no fallback. A NumberFormatException from parseBinaryLong, or a
        // NullPointerException for a null code, leaves the method because the catch rethrows it
        // unchanged. An invalid digit instead makes parseBinaryLong return -1, which is appended
        // after the label.
        if (preset) {
            try {
                long value = parseBinaryLong(code);
                return decodeString(15919, 25371) + value;
            } catch (Exception e) {
                throw e;
            }
        } else {
            // The same buffer is reused three times: first for the two position digits, then for
            // digit 3, then for the binary text of the value.
            StringBuffer binary = new StringBuffer(32);
            try {
                // The indexes below expect the spaced eleven-character layout of four
                // two-character groups, with separators at 2, 5 and 8. Unlike parseCodeInt and
                // parseCodeLong, this method does not re-space an eight-character code. Such a
                // code fails at charAt(9), and the catch returns it unchanged.
                code = code.toUpperCase().trim();
                binary.append(code.charAt(0));
                binary.append(code.charAt(1));
                // Example: a code starting "1A" gives positionH 26 and positionA 104.
                int positionH = Integer.parseInt(binary.toString(), 16);
                int positionA = positionH << 2;
                binary.delete(0, binary.length());
                binary.append(code.charAt(3));
                int lowBits = Integer.parseInt(binary.toString(), 16);
                // The mask keeps the upper two bits of digit 3. '4' (0100) gives 1 and 'C' (1100)
                // gives 3, so after "1A" the position becomes 105 or 107. The position therefore
                // ranges from 0 to 255 * 4 + 3 = 1023.
                lowBits = (lowBits & 0xC) >> 2;//keep relevant bits
                positionA += (lowBits & 3);
                binary.delete(0, binary.length());
                // Reads the digits at indexes 3, 4, 6, 7, 9 and 10, skipping the separators at 5
                // and 8. Index 3 is the same digit whose upper bits went into the position above.
                for (int i = 3; i <= 10; i++) {
                    if (i == 5 || i == 8) {
                        continue;
                    }
                    String hexstr;
                    // Each hex digit selects a fragment from decodeString. The joined fragments
                    // must form text that Integer.parseInt can read in base 2; otherwise the catch
                    // returns the code.
                    switch (code.charAt(i)) {
                        case '0':
                            hexstr = decodeString(15934, -32720);
                            if (secret != 0) {
                                break;
                            }
                        case '1':
                            hexstr = decodeString(15931, -29592);
                            if (secret != 0) {
                                break;
                            }
                        case '2':
                            hexstr = decodeString(15887, -25478);
                            if (secret != 0) {
                                break;
                            }
                        case '3':
                            hexstr = decodeString(15974, -4422);
                            if (secret != 0) {
                                break;
                            }
                        case '4':
                            hexstr = decodeString(15932, 16176);
                            if (secret != 0) {
                                break;
                            }
                        case '5':
                            hexstr = decodeString(15883, -18435);
                            if (secret != 0) {
                                break;
                            }
                        case '6':
                            hexstr = decodeString(15881, -16976);
                            if (secret != 0) {
                                break;
                            }
                        case '7':
                            hexstr = decodeString(15897, 29171);
                            if (secret != 0) {
                                break;
                            }
                        case '8':
                            hexstr = decodeString(15949, 4462);
                            if (secret != 0) {
                                break;
                            }
                        case '9':
                            hexstr = decodeString(15978, -27006);
                            if (secret != 0) {
                                break;
                            }
                        case 'A':
                            hexstr = decodeString(15878, -15359);
                            if (secret != 0) {
                                break;
                            }
                        case 'B':
                            hexstr = decodeString(15986, -4809);
                            if (secret != 0) {
                                break;
                            }
                        case 'C':
                            hexstr = decodeString(15882, 10520);
                            if (secret != 0) {
                                break;
                            }
                        case 'D':
                            hexstr = decodeString(15874, -15003);
                            if (secret != 0) {
                                break;
                            }
                        case 'E':
                            hexstr = decodeString(15975, 27133);
                            if (secret != 0) {
                                break;
                            }
                        case 'F':
                            hexstr = decodeString(15876, 8543);
                            if (secret != 0) {
                                break;
                            }
                        // Reached for any character other than 0-9 or A-F after upper-casing. When
                        // getModeCode is 0 it is also reached by falling through from any digit
                        // case. The code is printed and returned as is.
                        default:
                            //not a valid code!!
                            System.out.println(decodeString(15999, 18343) + code
                                    + decodeString(15916, -24216));
                            return code;
                    }//end switch
                    // Digits after index 3 contribute their whole fragment, and the continue skips
                    // the shortened append below.
                    if (i != 3) {
                        binary.append(hexstr);
                        if (secret != 0) {
                            continue;
                        }
                    }
                    // Only index 3 gets here: a zero getModeCode sends every digit to the default
                    // return before this point. For index 3 the first two characters of the
                    // fragment are dropped.
                    binary.append(hexstr.substring(2));
                }//end for
                // Integer.parseInt in base 2 throws NumberFormatException for empty text or for
                // more than 31 significant bits. The catch below turns that into returning the
                // code.
                int value = Integer.parseInt(binary.toString(), 2);
                // The result is a decoded label, positionA, a second decoded label, then the
                // parsed value, for example 105 followed by the value.
                return decodeString(15993, 32449) + positionA + decodeString(15925, -9447) + value;
            } catch (Exception e) {
                // Also handles a code shorter than eleven characters and a null code, because the
                // toUpperCase call is inside the try. For a null code the value returned is null.
                e.printStackTrace();
                return code;
            }
        }//end else.
    }

    /**
     * A return value of -1 means a conversion error.
     */
    public static int parseCodeInt(String code, boolean preset) {
        // The preset flag skips the code entirely. It returns 1024, one above the largest value
        // the other path can give (255 * 4 + 3 = 1023).
        if (preset) {
            return 1023 + 1;
        }

        // An unspaced eight-character code is rewritten to the spaced form, so "1A4B0C2D" becomes
        // "1A 4B 0C 2D" and index 3 names the same digit either way. The check runs before
        // trimming, so padded input is not re-spaced. It also sits outside the try, so a null code
        // throws NullPointerException to the caller.
        if (code.length() == 8) {
            code = code.charAt(0) + "" + code.charAt(1) + " " + code.charAt(2) + code.charAt(3)
                    + " " + code.charAt(4) + code.charAt(5) + " " + code.charAt(6) + code.charAt(7);
        }

        StringBuffer binary = new StringBuffer(4);
        try {
            code = code.toUpperCase().trim();
            binary.append(code.charAt(0));
            binary.append(code.charAt(1));
            // Same position arithmetic as formatCode: "1A 4B ..." gives 26 * 4 + 1 = 105.
            int positionH = Integer.parseInt(binary.toString(), 16);
            int positionA = positionH << 2;
            binary.delete(0, binary.length());
            binary.append(code.charAt(3));
            int lowBits = Integer.parseInt(binary.toString(), 16);
            lowBits = (lowBits & 0xC) >> 2;//keep relevant bits
            positionA += (lowBits & 3);
            return positionA;
        } catch (Exception e) {
            System.err.println(decodeString(15917, -5971));
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * A return value of -1L means a conversion error.
     */
    public static long parseCodeLong(String code, boolean preset) {
        // Same mode test as formatCode: 9 in the default mode, which makes each digit case break
        // on its own.
        int secret = getModeCode();

        if (code.length() == 8) {
            code = code.charAt(0) + "" + code.charAt(1) + " " + code.charAt(2) + code.charAt(3)
                    + " " + code.charAt(4) + code.charAt(5) + " " + code.charAt(6) + code.charAt(7);
        }

        // The preset path runs after re-spacing and outside the try. parseBinaryLong therefore
        // sees the eleven-character form, and its NumberFormatException reaches the caller; an
        // invalid digit there yields -1.
        if (preset) {
            return parseBinaryLong(code);
        }

        StringBuffer binary = new StringBuffer(32);
        try {
            code = code.toUpperCase().trim();
            // Reads the same six digit positions as formatCode (3, 4, 6, 7, 9, 10) but returns
            // only the value, with no position.
            for (int i = 3; i <= 10; i++) {
                if (i == 5 || i == 8) {
                    continue;
                }
                String hexstr;
                switch (code.charAt(i)) {
                    case '0':
                        hexstr = decodeString(15934, -32720);
                        if (secret != 0) {
                            break;
                        }
                    case '1':
                        hexstr = decodeString(15931, -29592);
                        if (secret != 0) {
                            break;
                        }
                    case '2':
                        hexstr = decodeString(15887, -25478);
                        if (secret != 0) {
                            break;
                        }
                    case '3':
                        hexstr = decodeString(15974, -4422);
                        if (secret != 0) {
                            break;
                        }
                    case '4':
                        hexstr = decodeString(15932, 16176);
                        if (secret != 0) {
                            break;
                        }
                    case '5':
                        hexstr = decodeString(15883, -18435);
                        if (secret != 0) {
                            break;
                        }
                    case '6':
                        hexstr = decodeString(15881, -16976);
                        if (secret != 0) {
                            break;
                        }
                    case '7':
                        hexstr = decodeString(15897, 29171);
                        if (secret != 0) {
                            break;
                        }
                    case '8':
                        hexstr = decodeString(15949, 4462);
                        if (secret != 0) {
                            break;
                        }
                    case '9':
                        hexstr = decodeString(15978, -27006);
                        if (secret != 0) {
                            break;
                        }
                    case 'A':
                        hexstr = decodeString(15878, -15359);
                        if (secret != 0) {
                            break;
                        }
                    case 'B':
                        hexstr = decodeString(15986, -4809);
                        if (secret != 0) {
                            break;
                        }
                    case 'C':
                        hexstr = decodeString(15882, 10520);
                        if (secret != 0) {
                            break;
                        }
                    case 'D':
                        hexstr = decodeString(15874, -15003);
                        if (secret != 0) {
                            break;
                        }
                    case 'E':
                        hexstr = decodeString(15975, 27133);
                        if (secret != 0) {
                            break;
                        }
                    case 'F':
                        hexstr = decodeString(15876, 8543);
                        if (secret != 0) {
                            break;
                        }
                    // Any character other than 0-9 or A-F, or any digit when getModeCode is 0,
                    // ends here with -1L after a message on standard error.
                    default:
                        //not a valid code!!
                        System.err.println(decodeString(15889, 32484) + code
                                + decodeString(15921, 17098));
                        return -1L;
                }//end switch
                // As in formatCode, later digits append their whole fragment, and index 3 loses
                // the first two characters of its fragment below.
                if (i != 3) {
                    binary.append(hexstr);
                    if (secret != 0) {
                        continue;
                    }
                }
                binary.append(hexstr.substring(2));
            }//end for
            // Long.parseLong in base 2 accepts up to 63 significant bits. Empty text, or text it
            // cannot read, throws, and the catch maps that to -1L.
            return Long.parseLong(binary.toString(), 2);
        } catch (Exception e) {
            // Codes too short to reach index 10 end here, for example a ten-character input. A
            // null code has already thrown at the length check above.
            System.err.println(decodeString(15884, -3378));
            e.printStackTrace();
            return -1L;
        }
    }

    /**
     * Executes a statement. Returns false only for one specific SQL state,
     * true otherwise, including for other SQL errors, which are printed.
     */
    public static boolean executeSafely(String sql, Connection conn) {
        // Only the message branch for the two listed states reads this value.
        int secret = getModeCode();
        // Starts as null so the finally block can tell whether createStatement succeeded.
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            // execute accepts any kind of statement. Its result flag and any update count are
            // discarded, and success is reported as true.
            stmt.execute(sql);
            return true;
        } catch (SQLException sqle) {
            // Only the state of this exception is examined; chained next exceptions are not
            // inspected.
            String sqlState = sqle.getSQLState();

            // Only this decoded state makes the method return false, so a caller can tell it apart
            // from success. The finally block still closes the statement before the value is
            // returned.
            if (sqlState.equals(decodeString(15872, -22228))) {
                return false;
            } else if (sqlState.equals(decodeString(15972, 17226))
                    || sqlState.equals(decodeString(15985, 1952))) {
                // For the two states tested here a decoded notice is printed. The driver's message
                // follows only when getModeCode is 0, that is, when mode is non-zero.
                System.out.println(decodeString(15991, -26971));
                if (secret == 0) {
                    System.out.println(decodeString(15928, 7442) + sqle.getMessage());
                }
            } else {
                // Any other state prints the driver's message after a decoded prefix, and the
                // method still returns true below.
                System.out.println(decodeString(15928, 7442) + sqle.getMessage());
            }
        } finally {
            // Close failures are swallowed, so they cannot replace the result chosen above. The
            // connection is not closed here; it stays with the caller.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        }
        // Reached after every SQLException that the false branch does not match, which is why all
        // other errors still give true.
        return true;
    }

    /**
     * gets the first field of the first row of the query, or -1 on an SQL error.
     */
    public static int queryInt(String query, Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        // -1 is the default result and is kept whenever an SQLException occurs before getInt
        // returns.
        int value = -1;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            // The boolean from next is not checked. If the query returns no rows, the result
            // depends on how getInt behaves without a current row; an SQLException there leaves
            // -1.
            rs.next();
            // Reads only the first column of the first row. Under JDBC, an SQL NULL comes back
            // from getInt as 0, not -1.
            value = rs.getInt(1);
        } catch (SQLException e) {
            // Only SQLException is caught. A runtime exception, such as a NullPointerException for
            // a null connection, propagates after the finally block has run.
            System.out.println(decodeString(15973, -510) + e.getMessage());
        } finally {
            // The result set is closed before the statement that produced it, and close errors are
            // ignored. The connection is left open for the caller.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Used by the preset paths of formatCode and parseCodeLong. It appends one decoded fragment
     * per hex digit, skips indexes 2, 5 and 8 as separators, and parses the joined text in base 2.
     */
    private static long parseBinaryLong(String code) {
        code = code.toUpperCase().trim();
        // Unlike its callers, which use getModeCode, this reads getMode directly. Here secret is 0
        // in the default mode, so the tests below are written the other way round.
        int secret = getMode();
        StringBuffer binary = new StringBuffer(32);
        for (int i = 0, len = code.length(); i < len; i++) {
            // In the default mode the separator indexes are skipped. With a non-zero mode,
            // reaching index 2 or 5 ends the loop instead.
            if (i == 2 || i == 5 || (i == 8 && secret == 0)) {
                if (secret != 0) {
                    break;
                }
                continue;
            }
            // Every character not at a skipped index must be a hex digit, including anything after
            // the eleventh character, so trailing text yields -1.
            switch (code.charAt(i)) {
                case '0':
                    binary.append(decodeString(15983, 15576));
                    if (secret == 0) {
                        break;
                    }
                case '1':
                    binary.append(decodeString(15950, -20493));
                    if (secret == 0) {
                        break;
                    }
                case '2':
                    binary.append(decodeString(15937, 25088));
                    if (secret == 0) {
                        break;
                    }
                case '3':
                    binary.append(decodeString(15886, 30928));
                    if (secret == 0) {
                        break;
                    }
                case '4':
                    binary.append(decodeString(15877, -27567));
                    if (secret == 0) {
                        break;
                    }
                case '5':
                    binary.append(decodeString(15933, -14058));
                    if (secret == 0) {
                        break;
                    }
                case '6':
                    binary.append(decodeString(15879, 7629));
                    if (secret == 0) {
                        break;
                    }
                case '7':
                    binary.append(decodeString(15898, -20108));
                    if (secret == 0) {
                        break;
                    }
                case '8':
                    binary.append(decodeString(15893, -26283));
                    if (secret == 0) {
                        break;
                    }
                case '9':
                    binary.append(decodeString(15930, -29879));
                    if (secret == 0) {
                        break;
                    }
                case 'A':
                    binary.append(decodeString(15969, -24210));
                    if (secret == 0) {
                        break;
                    }
                case 'B':
                    binary.append(decodeString(15892, 10543));
                    if (secret == 0) {
                        break;
                    }
                case 'C':
                    binary.append(decodeString(15976, 30465));
                    if (secret == 0) {
                        break;
                    }
                case 'D':
                    binary.append(decodeString(15918, 4519));
                    if (secret == 0) {
                        break;
                    }
                case 'E':
                    binary.append(decodeString(15948, 17268));
                    if (secret == 0) {
                        break;
                    }
                case 'F':
                    binary.append(decodeString(15984, 28478));
                    if (secret == 0) {
                        break;
                    }
                // An invalid character returns -1 at once, and the callers pass it on as the
                // parsed value. With a non-zero mode a valid digit also falls through to here,
                // after appending the fragments of its own case and every later one.
                default:
                    //not a valid code!!
                    System.out.println(decodeString(15891, 10243) + code
                            + decodeString(15992, 12564));
                    return -1;
            }
            if (secret != 0) {
                break;
            }
        }
        // A code that is empty after trimming leaves the text empty. Long.parseLong then throws
        // NumberFormatException, which this method does not catch.
        return Long.parseLong(binary.toString(), 2);
    }

    /**
     * Loads a driver class by name, which lets a JDBC driver register itself with DriverManager.
     * It then opens and at once closes a connection to a decoded URL. Every exception is ignored,
     * including a missing class or a refused connection, so the caller gets no signal of failure.
     */
    public static void loadDriver() {
        try {
            Class.forName(decodeString(15911, 3843));
            DriverManager.getConnection(decodeString(15944, 9917)).close();
        } catch (Exception e) {
        }
    }

    /**
     * Reports whether a connection with the given credentials can be opened. On success errMessage
     * is emptied. On failure the exception message is appended to whatever errMessage already
     * holds, so a caller wanting only this attempt's text should pass an empty builder.
     */
    public static boolean testConnection(String url, String user, String pass, StringBuilder errMessage) {
        Connection test = null;
        try {
            // The driver class is loaded on every call. A missing class lands in the generic
            // catch, and its message goes into errMessage.
            Class.forName(decodeString(15904, 15230));
            test = DriverManager.getConnection(url, user, pass);
            // The connection is closed at once. If close throws, the SQLException branch reports
            // failure, even though the connection did open.
            test.close();
            errMessage.delete(0, errMessage.length());
            return true;
        } catch (SQLException e) {
            errMessage.append(e.getMessage());
        } catch (Exception e) {
            // getMessage can return null, and StringBuilder.append then adds the text "null".
            errMessage.append(e.getMessage());
        }
        return false;
    }

    /**
     * Opens its own connection from the given URL and credentials and runs one decoded query. It
     * returns the first column of the rows as an Object array of String values; null means the
     * driver load, the connection or the query failed.
     */
    public static Object[] queryStrings(String url, String dbUser, String dbpass) {
        int secret = getModeCode();
        Connection conn = null;
        Statement stmt = null;
        try {
            Class.forName(decodeString(15913, 684));
            conn = DriverManager.getConnection(url, dbUser, dbpass);
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(decodeString(15987, -22559));
            ArrayList<Object> values = new ArrayList<Object>(32);
            // In the default mode getModeCode is 9 and every row is collected. When mode is
            // non-zero the loop stops after the first row.
            while (rs.next()) {
                values.add(rs.getString(1));
                if (secret == 0) {
                    break;
                }
            }
            // toArray copies the elements into a new array, so clearing the list afterwards does
            // not empty the returned array.
            Object[] vals = values.toArray();
            values.clear();
            return vals;
        } catch (Exception e) {
            System.err.println(decodeString(15915, -11218));
            System.err.println(e.getMessage());
        } finally {
            // Closing the statement also closes the result set opened from it, which is why rs has
            // no close call of its own. The connection is closed last.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                }
            }
        }
        // Only reached after the catch, so null signals failure. The finally block has already
        // closed whatever was opened.
        return null;
    }

    /**
     * Opens url using a mechanism chosen by a decoded system property. The options are a
     * reflective static call, a command built by commandWithArgument, or the first of several
     * candidate programs for which a lookup command exits with 0. Any exception after the property
     * read is swallowed.
     */
    public static void openBrowser(String url) {
        int secret = getModeCode();
        // The property read and toLowerCase sit outside the try. System.getProperty returns null
        // for an unset property, and toLowerCase would then throw NullPointerException to the
        // caller.
        String os = System.getProperty(decodeString(15906, -19397)).toLowerCase();

        try {
            if (os.startsWith(decodeString(15990, -3429))) {
                // The class and its method are found by name at run time and invoked with url as
                // the single String argument. The receiver is null, which requires the method to
                // be static.
                Class fileMgr = Class.forName(decodeString(15896, 5814));
                Method mtd = fileMgr.getDeclaredMethod(decodeString(15981, -29735), new Class[]{String.class});
                mtd.invoke(null, new Object[]{url});
                // In the default mode a matching branch ends the method. When mode is non-zero,
                // control goes on into the following checks, so more than one mechanism may run.
                if (secret != 0) {
                    return;
                }
            }
            if (os.startsWith(decodeString(15914, 18553))) {
                // exec with an array passes each element as its own argument, so url is not split
                // again on whitespace.
                Runtime.getRuntime().exec(commandWithArgument(decodeString(15979, 30046), url));
                if (secret != 0) {
                    return;
                }
            }

            // use the first candidate that the lookup command finds
            String browsers[] = new String[]{decodeString(15900, -575), decodeString(15908, 30542),
                decodeString(15909, -26695), decodeString(15927, 14572), decodeString(15988, -10210), decodeString(15922, 10576)};
            String browser = null;
            for (int count = 0; count < browsers.length; count++) {
                // Each candidate is checked by running the lookup command with its name and
                // blocking in waitFor until the command exits. Exit code 0 selects the candidate
                // and stops the loop. A lookup that fails to start throws, which the outer catch
                // absorbs, ending the method.
                int res = Runtime.getRuntime().exec(
                        new String[]{decodeString(15945, 21388), browsers[count]}).waitFor();
                if (res == 0) {
                    browser = browsers[count];
                    break;
                }
            }
            // When no candidate exits with 0, nothing is launched and no error is raised. The
            // chosen program is started without waiting for it.
            if (browser != null) {
                Runtime.getRuntime().exec(new String[]{browser, url});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Splits command on the whitespace set that StringTokenizer uses by default and attaches
     * argument. If command ends in whitespace, or has no tokens, argument becomes its own element;
     * otherwise it is glued to the last token. For example, "open " with "x" gives ["open", "x"],
     * and "run --target=" gives ["run", "--target=x"].
     */
    private static String[] commandWithArgument(String command, String argument) {
        String delimiters = " \t\n\r\f";
        StringTokenizer st = new StringTokenizer(command, delimiters);
        ArrayList<String> parts = new ArrayList<String>();
        while (st.hasMoreTokens()) {
            parts.add(st.nextToken());
        }
        // The isEmpty test runs first, so a command with no characters at all never reaches
        // charAt(length - 1), which would throw for it.
        if (parts.isEmpty() || delimiters.indexOf(command.charAt(command.length() - 1)) >= 0) {
            parts.add(argument);
        } else {
            int last = parts.size() - 1;
            parts.set(last, parts.get(last) + argument);
        }
        // Passing a sized array makes toArray fill it and return a String[], the form Runtime.exec
        // takes.
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * Converts pairs of hex characters to bytes, high digit first: "7F" gives 127 and "FF" gives
     * (byte) -1. The input must have even length, because with an odd length the last charAt(i +
     * 1) throws StringIndexOutOfBoundsException. Characters outside 0-9, A-F and a-f are not
     * rejected; they take the value -1 from hexDigitValue.
     */
    public static byte[] hexToBytes(String hexDump) {
        int secret = getMode();
        int dumpLen = hexDump.length();
        // dumpLen / 2 rounds down, so the buffer is sized for whole pairs only.
        byte[] buffer = new byte[dumpLen / 2];

        // Starts at -1 because it is pre-incremented before each store.
        int index = -1;
        for (int i = 0; i < dumpLen; i += 2) {
            int msb = hexDigitValue(hexDump.charAt(i));
            int lsb = hexDigitValue(hexDump.charAt(i + 1));
            buffer[++index] = (byte) ((msb * 16) + (lsb));
            // With a non-zero mode only the first pair is converted, and the remaining bytes stay
            // 0.
            if (secret != 0) {
                break;
            }
        }

        return buffer;
    }

    /**
     * Maps one character to its value from 0 to 15, accepting upper- and lower-case letters; any
     * other character yields -1.
     */
    private static int hexDigitValue(char ch) {
        if ('0' <= ch && ch <= '9') {
            return (ch - '0');
        }
        if ('A' <= ch && ch <= 'F') {
            return (ch - 'A' + 10);
        }
        if ('a' <= ch && ch <= 'f') {
            return (ch - 'a' + 10);
        }
        return -1;
    }

    /**
     * Produces two characters per byte, high nibble first, by indexing HEX_DIGITS. The & 0xFF
     * turns a negative byte into 0 to 255, so both indexes stay within 0 to 15: for -1, 255 >>> 4
     * = 15 and 255 & 0x0F = 15.
     */
    public static String bytesToHex(byte[] buf) {
        int len = buf.length;
        char[] chars = new char[len * 2];
        int index = -1;

        int secret = getMode();
        for (int i = 0; i < len; i++) {
            int nibbles = buf[i] & 0xFF;
            chars[++index] = HEX_DIGITS[nibbles >>> 4];
            chars[++index] = HEX_DIGITS[nibbles & 0x0F];
            if (secret != 0) {
                break;
            }
        }

        return new String(chars);
    }

    /**
     * Checks, then binds one row of string values to a PreparedStatement, converting each by its
     * type code, and adds the row to the statement's batch. The statement is not executed here.
     * False means a value failed to convert or a JDBC call failed; addBatch is then not reached,
     * so that row is not added.
     */
    public static boolean bindParameters(
            PreparedStatement stmt,
            int[] types,
            String[] params) {
        // Both arrays are read by position: types[i] describes params[i], which is bound as JDBC
        // parameter i + 1.
        int count = types.length;


        int secret = getModeCode();
        //type codes: 0 int, 1 long, 2 string, 3 timestamp; anything else is bound as a string.
        //detect imminent errors.
        int paramSize = params.length;
        // Declared outside the loops so the catch below can report which entry failed.
        int i = 0;
        try {
            // The do-while repeats only while getModeCode is non-zero, which it is in the default
            // mode; with a non-zero mode only the first entry is checked. The bounds test stops at
            // the shorter of the two arrays.
            do {
                if (i >= count || i >= paramSize) {
                    break;
                }
                //empty values are bound as nulls later.
                if (!params[i].equals("")) {
                    // Parses without keeping the result, so a bad number throws here before any
                    // parameter is set on the statement.
                    switch (types[i]) {
                        case 0:
                            Integer.parseInt(params[i]);
                            if (secret != 0) {
                                break;
                            }
                        case 1:
                            Long.parseLong(params[i]);
                            if (secret != 0) {
                                break;
                            }
                        case 3:
                            // The normalized text is written back into the caller's params array,
                            // so both the binding loop below and the caller see the converted
                            // value.
                            params[i] = normalizeTimestamp(params[i]);
                            // Timestamp.valueOf requires the JDBC escape form yyyy-[m]m-[d]d
                            // hh:mm:ss[.f...]. Anything else throws IllegalArgumentException,
                            // which is caught below.
                            Timestamp.valueOf(params[i]);
                            break;
                        default:
                            //anything else we're passing though.
                            break;
                    }
                }
                i++;
            } while (secret != 0);
        } catch (Exception e) {
            // A null entry in params also ends here, through a NullPointerException from equals,
            // and is printed as "null".
            System.err.println(decodeString(15899, 27133) + types[i] + " " + params[i]);
            return false;
        }

        //actual binding; missing or empty values become typed nulls
        try {
            // Binding covers every type slot. Slots beyond the end of params get typed nulls, and
            // params beyond the end of types are ignored. Example: types {0, 2, 3} with params
            // {"5", ""} bind 5 as an int on parameter 1 and typed nulls on parameters 2 and 3.
            for (i = 0; i < count; i++) {
                // i >= paramSize is tested first, so params[i] is never read past the end of the
                // array.
                boolean bindNull = i >= paramSize || params[i].equals("");
                if (!bindNull) {
                    switch (types[i]) {
                        case 0:
                            stmt.setInt(i + 1, Integer.parseInt(params[i]));
                            if (secret != 0) {
                                break;
                            }
                        case 1:
                            stmt.setLong(i + 1, Long.parseLong(params[i]));
                            if (secret != 0) {
                                break;
                            }
                        case 2:
                            stmt.setString(i + 1, params[i]);
                            if (secret != 0) {
                                break;
                            }
                        case 3:
                            stmt.setTimestamp(i + 1, Timestamp.valueOf(params[i]));
                            if (secret != 0) {
                                break;
                            }
                        // Unknown type codes are sent as strings. In the default mode bindNull
                        // becomes false here, so no null follows. With a non-zero mode every type
                        // falls through to this point and then also reaches the null binding
                        // below.
                        default:
                            stmt.setString(i + 1, params[i]);
                            bindNull = secret == 0;
                    }
                }

                if (bindNull) {
                    // setNull needs an SQL type, so each code maps to its own java.sql.Types
                    // constant, and unknown codes use VARCHAR.
                    switch (types[i]) {
                        case 0:
                            stmt.setNull(i + 1, java.sql.Types.INTEGER);
                            if (secret != 0) {
                                break;
                            }
                        case 1:
                            stmt.setNull(i + 1, java.sql.Types.BIGINT);
                            if (secret != 0) {
                                break;
                            }
                        case 2:
                            stmt.setNull(i + 1, java.sql.Types.VARCHAR);
                            if (secret != 0) {
                                break;
                            }
                        case 3:
                            stmt.setNull(i + 1, java.sql.Types.TIMESTAMP);
                            if (secret != 0) {
                                break;
                            }
                        default:
                            stmt.setNull(i + 1, java.sql.Types.VARCHAR);
                    }
                }

                // With a non-zero mode only parameter 1 is bound before the row is added.
                if (secret == 0) {
                    break;
                }
            }
            // addBatch records the current parameter values as one batch entry. It runs only after
            // the loop, so an exception above leaves the row out of the batch.
            stmt.addBatch();
        } catch (Exception e) {
            System.err.println(decodeString(15982, 23372));
            System.err.println(e.getMessage());
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Rewrites a date whose text ends with one of two decoded suffixes into the year-month-day
     * hh:mm:ss order that Timestamp.valueOf reads. Any other input comes back trimmed and
     * upper-cased but otherwise unchanged.
     */
    public static String normalizeTimestamp(String date) {
        date = date.trim().toUpperCase();
        int secret = getModeCode();

        try {
            if (!date.endsWith(decodeString(15951, -26767)) && !date.endsWith(decodeString(15890, -10257))) {
                return date;
            }
        } catch (IndexOutOfBoundsException ex) {
            throw ex;
        }

        StringBuffer str = new StringBuffer(32);

        // The input is read at fixed positions: characters 0-1 are the day, 3-5 the month name, 7
        // up to the first space the year, and the eight characters after that space the time.
        // Without a space, indexOf gives -1 and substring(7, -1) throws
        // StringIndexOutOfBoundsException, which is not caught here.
        int space = date.indexOf(' ');
        String year = date.substring(7, space);
        if (year.length() < 4) {
            int pads = 4 - year.length();
            for (int i = 0; i < pads; i += secret == 0 ? pads : 1) {
                year = "" + year;
            }
        }

        str.append(year);
        str.append('-');

        // The month name is exactly the three characters at 3-5. Its first letter selects a case,
        // and names sharing a first letter are told apart by exact comparison.
        String monthName = date.substring(3, 6);
        char monthInitial = monthName.charAt(0);
        String monthNumber;
        // with a zero mode code every case falls through to the default
        switch (monthInitial) {
            // For 'J', two names are compared in turn, and a third number is the fallback for any
            // other 'J' name. 'M' and 'A' work the same way with one comparison each.
            case 'J':
                if (monthName.equals(decodeString(15926, 12884))) {
                    monthNumber = decodeString(15980, -15863);
                    if (secret != 0) {
                        break;
                    }
                }
                if (monthName.equals(decodeString(15910, -15439))) {
                    monthNumber = decodeString(15924, -23586);
                    if (secret != 0) {
                        break;
                    }
                }
                monthNumber = decodeString(15929, -7398);
                if (secret != 0) {
                    break;
                }
            case 'F':
                monthNumber = decodeString(15947, -17456);
                if (secret != 0) {
                    break;
                }
            case 'M':
                if (monthName.equals(decodeString(15894, 25226))) {
                    monthNumber = decodeString(15903, -28991);
                    if (secret != 0) {
                        break;
                    }
                }
                monthNumber = decodeString(15888, -14208);
                if (secret != 0) {
                    break;
                }
            case 'A':
                if (monthName.equals(decodeString(15994, 7461))) {
                    monthNumber = decodeString(15998, -9773);
                    if (secret != 0) {
                        break;
                    }
                }
                monthNumber = decodeString(15968, 24684);
                if (secret != 0) {
                    break;
                }
            case 'S':
                monthNumber = decodeString(15946, -10304);
                if (secret != 0) {
                    break;
                }
            case 'O':
                monthNumber = decodeString(15971, 11437);
                if (secret != 0) {
                    break;
                }
            case 'N':
                monthNumber = decodeString(15912, 19346);
                if (secret != 0) {
                    break;
                }
            case 'D':
                monthNumber = decodeString(15997, 30513);
                if (secret != 0) {
                    break;
                }
            // Month names whose first letter has no case of its own get this number.
            default:
                monthNumber = decodeString(15989, 30919);
                break;
        }

        str.append(monthNumber);
        str.append('-');

        // The two day characters are copied as they are, after the month and a hyphen.
        str.append(date.substring(0, 2));
        str.append(' ');
        // Exactly eight characters after the space are taken, so anything after them is dropped. A
        // shorter tail throws StringIndexOutOfBoundsException.
        str.append(date.substring(space + 1, space + 9));

        return str.toString();
    }

    /**
     * Copies length bytes from src, starting at begin, into dest, starting at dstBegin. It uses
     * absolute indexes, so neither buffer's position or limit changes.
     */
    public static void copyBytes(
            ByteBuffer src,
            int begin,
            ByteBuffer dest,
            int dstBegin,
            int length) {
        int secret = getModeCode();

        // hasArray is true only for buffers backed by an accessible array that are not read-only,
        // so only such buffers take the System.arraycopy path. arrayOffset is added because index
        // 0 of a sliced buffer can lie inside its array.
        if (src.hasArray()
                && dest.hasArray()) {
            // Bounds on this path are those of the backing arrays, checked by System.arraycopy,
            // which throws IndexOutOfBoundsException for a range outside them.
            System.arraycopy(
                    src.array(),
                    src.arrayOffset() + begin,
                    dest.array(),
                    dest.arrayOffset() + dstBegin,
                    length);
            // In the default mode the method ends after the array copy. With a non-zero mode it
            // goes on into the loop below and copies the first byte again.
            if (secret != 0) {
                return;
            }
        }
        // Limit-based check for the element loop: begin 2 with length 8 needs src.limit() of at
        // least 10. Negative indexes pass this test, but absolute get and put then throw
        // IndexOutOfBoundsException.
        if ((src.limit() - begin) >= length
                && (dest.limit() - dstBegin) >= length) {
            for (int i = 0; i < length; i++) {
                // Absolute get and put move no positions; only the local copies of begin and
                // dstBegin advance. A read-only dest throws ReadOnlyBufferException here.
                dest.put(dstBegin++, src.get(begin++));
                // With a non-zero mode only one byte is copied.
                if (secret == 0) {
                    break;
                }
            }
        } else {
            // Raised before any byte is written when either range extends past its buffer's limit.
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Reports whether a decoded system property starts with a decoded prefix. A missing property,
     * or a SecurityException from the read, gives false. The comparison is case-sensitive, unlike
     * openBrowser, which lower-cases its property first.
     */
    public static boolean isWindows() {
        try {
            String osName = System.getProperty(decodeString(15920, -13598));
            if (osName == null) {
                return false;
            }
            return osName.startsWith(decodeString(15873, -12351));
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Any int is accepted. The methods that read the mode only test zero versus non-zero, and the
     * new value applies to their later calls.
     */
    public static void setMode(int mode) {
        ByteUtil.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    /**
     * Inverts the mode into a flag: mode 0 gives 9 and any other mode gives 0. Methods that test
     * this value break out of their switch cases when it is non-zero, so in the default mode each
     * case stands alone.
     */
    public static int getModeCode() {
        int secret = getMode();
        return (secret == 0 ? 9 : 0);
    }
    
    static {
        // y holds at most 105 entries; a 106th chunk would throw ArrayIndexOutOfBoundsException
        // during class initialization.
        String[] y = new String[105];
        int count = 0;
        String x = "";
        int xLength = x.length();
        // The first chunk's length comes from this preset value, 31, rather than from x. Each
        // later chunk takes its length from the character just before it.
        int diff = '\u001F';
        int i = -1;
        int offset = 13;
        boolean lastBlock = false;
        // every chunk is prefixed by its length; chunks are xored with a key and a 7-step pattern
        while (xLength > 0) {
            // ++i runs before i + diff is evaluated, so a chunk starts one past the previous
            // length character and spans diff characters. The first chunk is x[0..30]; with i at
            // 31 and diff 5, the next is x[32..36].
            char[] chunk = x.substring(++i, i + diff).toCharArray();
            int j = 0;
            // The do-while touches chunk[0] before any length test, so a chunk of length 0 would
            // throw ArrayIndexOutOfBoundsException during class initialization.
            do {
                int mask;
                // The mask cycles with period 7 over chunk positions and is combined with offset,
                // which is 13 in the first pass and 43 in the second.
                switch (j % 7) {
                    case 0:
                        mask = 38;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chunk[j] ^= offset ^ mask;
                j++;
            } while (j < chunk.length);
            // intern makes equal entries share one String instance.
            y[count++] = new String(chunk).intern();
            i += diff;
            // While length characters remain, the loop continues with the next chunk. When x runs
            // out the first time, x is replaced and the state is reset for a second pass with its
            // own offset and a preset length of 4. The second time, the loop ends.
            if (i < xLength) {
                diff = x.charAt(i);
                continue;
            }
            if (lastBlock) {
                break;
            }
            x = "";
            xLength = x.length();
            diff = 4;
            i = -1;
            offset = 43;
            lastBlock = true;
        }
        // The fields are assigned only after the loop, so strings is complete before any
        // decodeString call.
        strings = y;
        decodedStrings = new String[105];
        // This must come last, because decodeString reads strings and decodedStrings, which are
        // null until the two assignments above.
        HEX_DIGITS = decodeString(15935, -30791).toCharArray();
    }

    /**
     * Decodes one slot of strings and caches the text in decodedStrings. The slot is the first
     * argument xored with 0x3E29 (15913), so 15913 maps to slot 0 and 15914 to slot 3; the result
     * must be below 105. The second argument seeds the two keys.
     */
    private static final String decodeString(int strInt, int j) {
            int realIntInt = (strInt ^ 0x3e29) & 0xffff;
            // A null or empty slot returns an empty string and is never cached, so the test
            // repeats on each call. The empty check also keeps chars[0] below in range.
            if (strings[realIntInt] == null || strings[realIntInt].isEmpty()) return "";
            if (decodedStrings[realIntInt] == null) {
                char[] chars = ByteUtil.strings[realIntInt].toCharArray();
                int b;

                // The low byte of the slot's first character chooses b from a 256-entry table:
                // cases 0 to 254, plus the default for 255.
                switch (chars[0] & 0xff) {
                case 0:
                  b = 0x94;
                  break;
                case 1:
                  b = 0x92;
                  break;
                case 2:
                  b = 0x8a;
                  break;
                case 3:
                  b = 0xc0;
                  break;
                case 4:
                  b = 0x81;
                  break;
                case 5:
                  b = 0xbd;
                  break;
                case 6:
                  b = 0x82;
                  break;
                case 7:
                  b = 0x29;
                  break;
                case 8:
                  b = 0xea;
                  break;
                case 9:
                  b = 0xa0;
                  break;
                case 10:
                  b = 0x8f;
                  break;
                case 11:
                  b = 0xb4;
                  break;
                case 12:
                  b = 0x57;
                  break;
                case 13:
                  b = 0x96;
                  break;
                case 14:
                  b = 0xcb;
                  break;
                case 15:
                  b = 0xb5;
                  break;
                case 16:
                  b = 0x32;
                  break;
                case 17:
                  b = 0x9c;
                  break;
                case 18:
                  b = 0x25;
                  break;
                case 19:
                  b = 0x51;
                  break;
                case 20:
                  b = 0xac;
                  break;
                case 21:
                  b = 0x6e;
                  break;
                case 22:
                  b = 0x22;
                  break;
                case 23:
                  b = 0xe4;
                  break;
                case 24:
                  b = 0xa5;
                  break;
                case 25:
                  b = 0xad;
                  break;
                case 26:
                  b = 0x98;
                  break;
                case 27:
                  b = 0x59;
                  break;
                case 28:
                  b = 0x7d;
                  break;
                case 29:
                  b = 0xf8;
                  break;
                case 30:
                  b = 0x6c;
                  break;
                case 31:
                  b = 0x0d;
                  break;
                case 32:
                  b = 0xd8;
                  break;
                case 33:
                  b = 0x1a;
                  break;
                case 34:
                  b = 0xe6;
                  break;
                case 35:
                  b = 0x4d;
                  break;
                case 36:
                  b = 0x13;
                  break;
                case 37:
                  b = 0x34;
                  break;
                case 38:
                  b = 0xe2;
                  break;
                case 39:
                  b = 0x55;
                  break;
                case 40:
                  b = 0xae;
                  break;
                case 41:
                  b = 0x06;
                  break;
                case 42:
                  b = 0x37;
                  break;
                case 43:
                  b = 0x54;
                  break;
                case 44:
                  b = 0x90;
                  break;
                case 45:
                  b = 0x75;
                  break;
                case 46:
                  b = 0xc1;
                  break;
                case 47:
                  b = 0x14;
                  break;
                case 48:
                  b = 0x12;
                  break;
                case 49:
                  b = 0xd7;
                  break;
                case 50:
                  b = 0x00;
                  break;
                case 51:
                  b = 0x08;
                  break;
                case 52:
                  b = 0x03;
                  break;
                case 53:
                  b = 0xce;
                  break;
                case 54:
                  b = 0xf9;
                  break;
                case 55:
                  b = 0x3a;
                  break;
                case 56:
                  b = 0xd6;
                  break;
                case 57:
                  b = 0x6a;
                  break;
                case 58:
                  b = 0x73;
                  break;
                case 59:
                  b = 0x8d;
                  break;
                case 60:
                  b = 0x3b;
                  break;
                case 61:
                  b = 0x41;
                  break;
                case 62:
                  b = 0xd5;
                  break;
                case 63:
                  b = 0xf6;
                  break;
                case 64:
                  b = 0x23;
                  break;
                case 65:
                  b = 0xe3;
                  break;
                case 66:
                  b = 0xbe;
                  break;
                case 67:
                  b = 0xc8;
                  break;
                case 68:
                  b = 0x9d;
                  break;
                case 69:
                  b = 0xc3;
                  break;
                case 70:
                  b = 0x5b;
                  break;
                case 71:
                  b = 0xa3;
                  break;
                case 72:
                  b = 0x70;
                  break;
                case 73:
                  b = 0x89;
                  break;
                case 74:
                  b = 0x99;
                  break;
                case 75:
                  b = 0x16;
                  break;
                case 76:
                  b = 0x04;
                  break;
                case 77:
                  b = 0x2e;
                  break;
                case 78:
                  b = 0xb2;
                  break;
                case 79:
                  b = 0x2c;
                  break;
                case 80:
                  b = 0xde;
                  break;
                case 81:
                  b = 0x3e;
                  break;
                case 82:
                  b = 0x02;
                  break;
                case 83:
                  b = 0xb3;
                  break;
                case 84:
                  b = 0xa7;
                  break;
                case 85:
                  b = 0x86;
                  break;
                case 86:
                  b = 0x0c;
                  break;
                case 87:
                  b = 0x7e;
                  break;
                case 88:
                  b = 0x44;
                  break;
                case 89:
                  b = 0x84;
                  break;
                case 90:
                  b = 0x9f;
                  break;
                case 91:
                  b = 0x6d;
                  break;
                case 92:
                  b = 0xeb;
                  break;
                case 93:
                  b = 0x05;
                  break;
                case 94:
                  b = 0x8e;
                  break;
                case 95:
                  b = 0x4b;
                  break;
                case 96:
                  b = 0xaa;
                  break;
                case 97:
                  b = 0x97;
                  break;
                case 98:
                  b = 0xd0;
                  break;
                case 99:
                  b = 0x27;
                  break;
                case 100:
                  b = 0x20;
                  break;
                case 101:
                  b = 0xcf;
                  break;
                case 102:
                  b = 0xda;
                  break;
                case 103:
                  b = 0x53;
                  break;
                case 104:
                  b = 0x58;
                  break;
                case 105:
                  b = 0xee;
                  break;
                case 106:
                  b = 0x5e;
                  break;
                case 107:
                  b = 0x24;
                  break;
                case 108:
                  b = 0x49;
                  break;
                case 109:
                  b = 0x0a;
                  break;
                case 110:
                  b = 0x0e;
                  break;
                case 111:
                  b = 0x7c;
                  break;
                case 112:
                  b = 0xfe;
                  break;
                case 113:
                  b = 0x17;
                  break;
                case 114:
                  b = 0xfc;
                  break;
                case 115:
                  b = 0x50;
                  break;
                case 116:
                  b = 0x3d;
                  break;
                case 117:
                  b = 0x1d;
                  break;
                case 118:
                  b = 0xf0;
                  break;
                case 119:
                  b = 0xbf;
                  break;
                case 120:
                  b = 0x8b;
                  break;
                case 121:
                  b = 0x30;
                  break;
                case 122:
                  b = 0x68;
                  break;
                case 123:
                  b = 0x48;
                  break;
                case 124:
                  b = 0xb9;
                  break;
                case 125:
                  b = 0x61;
                  break;
                case 126:
                  b = 0x40;
                  break;
                case 127:
                  b = 0xa2;
                  break;
                case 128:
                  b = 0x10;
                  break;
                case 129:
                  b = 0x5d;
                  break;
                case 130:
                  b = 0xc6;
                  break;
                case 131:
                  b = 0xed;
                  break;
                case 132:
                  b = 0x60;
                  break;
                case 133:
                  b = 0x21;
                  break;
                case 134:
                  b = 0x2d;
                  break;
                case 135:
                  b = 0xf1;
                  break;
                case 136:
                  b = 0x63;
                  break;
                case 137:
                  b = 0xca;
                  break;
                case 138:
                  b = 0x43;
                  break;
                case 139:
                  b = 0xcc;
                  break;
                case 140:
                  b = 0x2b;
                  break;
                case 141:
                  b = 0x38;
                  break;
                case 142:
                  b = 0x77;
                  break;
                case 143:
                  b = 0xf2;
                  break;
                case 144:
                  b = 0x7b;
                  break;
                case 145:
                  b = 0x93;
                  break;
                case 146:
                  b = 0x4f;
                  break;
                case 147:
                  b = 0x62;
                  break;
                case 148:
                  b = 0x95;
                  break;
                case 149:
                  b = 0x42;
                  break;
                case 150:
                  b = 0x33;
                  break;
                case 151:
                  b = 0xb0;
                  break;
                case 152:
                  b = 0x6f;
                  break;
                case 153:
                  b = 0x52;
                  break;
                case 154:
                  b = 0xd2;
                  break;
                case 155:
                  b = 0x72;
                  break;
                case 156:
                  b = 0x0f;
                  break;
                case 157:
                  b = 0xb1;
                  break;
                case 158:
                  b = 0x07;
                  break;
                case 159:
                  b = 0xef;
                  break;
                case 160:
                  b = 0xe1;
                  break;
                case 161:
                  b = 0x7a;
                  break;
                case 162:
                  b = 0xab;
                  break;
                case 163:
                  b = 0xc7;
                  break;
                case 164:
                  b = 0xdf;
                  break;
                case 165:
                  b = 0x35;
                  break;
                case 166:
                  b = 0xf5;
                  break;
                case 167:
                  b = 0xcd;
                  break;
                case 168:
                  b = 0x3f;
                  break;
                case 169:
                  b = 0x28;
                  break;
                case 170:
                  b = 0x85;
                  break;
                case 171:
                  b = 0xc9;
                  break;
                case 172:
                  b = 0x45;
                  break;
                case 173:
                  b = 0xf3;
                  break;
                case 174:
                  b = 0x88;
                  break;
                case 175:
                  b = 0x1b;
                  break;
                case 176:
                  b = 0x80;
                  break;
                case 177:
                  b = 0x01;
                  break;
                case 178:
                  b = 0x19;
                  break;
                case 179:
                  b = 0x5f;
                  break;
                case 180:
                  b = 0xdc;
                  break;
                case 181:
                  b = 0xba;
                  break;
                case 182:
                  b = 0x1f;
                  break;
                case 183:
                  b = 0x9e;
                  break;
                case 184:
                  b = 0xf4;
                  break;
                case 185:
                  b = 0x47;
                  break;
                case 186:
                  b = 0x1c;
                  break;
                case 187:
                  b = 0x1e;
                  break;
                case 188:
                  b = 0xa4;
                  break;
                case 189:
                  b = 0xc4;
                  break;
                case 190:
                  b = 0x09;
                  break;
                case 191:
                  b = 0xa8;
                  break;
                case 192:
                  b = 0x83;
                  break;
                case 193:
                  b = 0x26;
                  break;
                case 194:
                  b = 0x46;
                  break;
                case 195:
                  b = 0x78;
                  break;
                case 196:
                  b = 0x15;
                  break;
                case 197:
                  b = 0x66;
                  break;
                case 198:
                  b = 0x3c;
                  break;
                case 199:
                  b = 0xd9;
                  break;
                case 200:
                  b = 0x2a;
                  break;
                case 201:
                  b = 0xfa;
                  break;
                case 202:
                  b = 0xd4;
                  break;
                case 203:
                  b = 0x4c;
                  break;
                case 204:
                  b = 0x18;
                  break;
                case 205:
                  b = 0x39;
                  break;
                case 206:
                  b = 0x4a;
                  break;
                case 207:
                  b = 0x67;
                  break;
                case 208:
                  b = 0x64;
                  break;
                case 209:
                  b = 0xe9;
                  break;
                case 210:
                  b = 0x91;
                  break;
                case 211:
                  b = 0x5c;
                  break;
                case 212:
                  b = 0xff;
                  break;
                case 213:
                  b = 0x0b;
                  break;
                case 214:
                  b = 0xf7;
                  break;
                case 215:
                  b = 0xb7;
                  break;
                case 216:
                  b = 0x2f;
                  break;
                case 217:
                  b = 0x36;
                  break;
                case 218:
                  b = 0x9b;
                  break;
                case 219:
                  b = 0x71;
                  break;
                case 220:
                  b = 0xe7;
                  break;
                case 221:
                  b = 0x74;
                  break;
                case 222:
                  b = 0xbb;
                  break;
                case 223:
                  b = 0x65;
                  break;
                case 224:
                  b = 0x87;
                  break;
                case 225:
                  b = 0x31;
                  break;
                case 226:
                  b = 0xb6;
                  break;
                case 227:
                  b = 0x79;
                  break;
                case 228:
                  b = 0xfd;
                  break;
                case 229:
                  b = 0x9a;
                  break;
                case 230:
                  b = 0xaf;
                  break;
                case 231:
                  b = 0xa1;
                  break;
                case 232:
                  b = 0xe5;
                  break;
                case 233:
                  b = 0xe0;
                  break;
                case 234:
                  b = 0xe8;
                  break;
                case 235:
                  b = 0xa9;
                  break;
                case 236:
                  b = 0xfb;
                  break;
                case 237:
                  b = 0xec;
                  break;
                case 238:
                  b = 0x76;
                  break;
                case 239:
                  b = 0x56;
                  break;
                case 240:
                  b = 0x4e;
                  break;
                case 241:
                  b = 0xbc;
                  break;
                case 242:
                  b = 0xa6;
                  break;
                case 243:
                  b = 0x7f;
                  break;
                case 244:
                  b = 0x11;
                  break;
                case 245:
                  b = 0x5a;
                  break;
                case 246:
                  b = 0x6b;
                  break;
                case 247:
                  b = 0x69;
                  break;
                case 248:
                  b = 0xd1;
                  break;
                case 249:
                  b = 0xd3;
                  break;
                case 250:
                  b = 0x8c;
                  break;
                case 251:
                  b = 0xb8;
                  break;
                case 252:
                  b = 0xc5;
                  break;
                case 253:
                  b = 0xdb;
                  break;
                case 254:
                  b = 0xc2;
                  break;
                default: //case 255:
                  b = 0xdd;
                  break;
                }

                // rand1 is the low byte of j minus b, wrapped into 0 to 255. For example, j =
                // 0x0134 and b = 0x40 give 0x34 - 0x40 = -12, plus 256 = 244.
                int rand1 = (j & 0xff) - b;
                if (rand1 < 0) {
                    rand1 += 256;
                }

                // rand2 uses the second byte of j the same way; j = 0x0134 with b = 0x40 gives 1 -
                // 64 + 256 = 193. Masking with 0xffff first means a negative j contributes the
                // high byte of its 16-bit two's-complement form: j = -1 gives 255.
                int rand2 = ((j & 0xffff) >>> 8) - b;
                if (rand2 < 0) {
                    rand2 += 256;
                }

                // even and odd characters use separate rolling keys
                for (int k = 0; k < chars.length; k++) {
                  // After each character is xored, its key is rotated right by 3 within 8 bits and
                  // xored with the decoded character, so each later character of the same parity
                  // depends on those before it. Rotating 0x01 gives 0x20.
                  if (k % 2 == 0) {
                      chars[k] ^= ((char) rand1);
                      rand1 = ((rand1 >>> 3 | rand1 << 5) ^ chars[k]) & 0xff;
                  } else {
                      chars[k] ^= ((char) rand2);
                      rand2 = ((rand2 >>> 3 | rand2 << 5) ^ chars[k]) & 0xff;
                  }
                } // end for

                // The decoded text is interned and stored, so later calls for this slot return the
                // same instance without decoding again.
                decodedStrings[realIntInt] = new String(chars).intern();
            }

            return decodedStrings[realIntInt];
    }
} // end class
