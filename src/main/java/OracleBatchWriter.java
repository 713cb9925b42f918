/*
 * Loads rows into an Oracle table over JDBC in batches. The constructor maps each configured
 * column type name to a numeric code through Constants.typeCodes, and when a LOB column (code 112
 * or 113) appears it creates a BatchLogger and switches to the LOB batch size. prepareInsert or
 * prepareUpdate then connects with auto-commit off, probes for the table, creates the table when
 * the probe fails, and prepares an insert with one placeholder per column. Callers pass each row's
 * values in column order to setStringValue and close the row with addBatch, which executes and
 * commits every batchSize rows; executeBatch flushes the remainder and closeResources releases the
 * statement, connection and logger. Message and SQL texts come from decodeString, which unpacks
 * and caches strings built by the static initializer.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.DATE;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.TIMESTAMP;
import oracle.sql.TIMESTAMPLTZ;
import oracle.sql.TIMESTAMPTZ;

/**
 * Writes rows into an Oracle table using batched prepared statements.
 */
public class OracleBatchWriter {
   /**
    * Count of columns already bound for the current row, which is also the 0-based column the next
    * value goes to; bindValue pre-increments it to get the 1-based JDBC parameter index, and
    * addBatch resets it to 0.
    */
   private int rowIndex = 0;
   private String [] columnNames = null;
   /**
    * One numeric type code per column, chosen in the constructor; -1 marks a type name not found
    * in Constants.typeCodes, and bindValue binds such a column as a string.
    */
   private int [] columnTypes = null;
   private String [] typeNames = null;
   private int columnCount  = 0;
   /**
    * Rows per executed batch: Constants.defaultBatchSize, or Constants.lobBatchSize once a LOB
    * column is seen.
    */
   private int batchSize;
   /**
    * Rows added since the last automatic execute in addBatch; executeBatch does not change it.
    */
   private int batchCount = 0;
   private Connection connection = null;
   private OraclePreparedStatement preparedStatement = null;
   /**
    * Sum of the lengths of the update-count arrays returned by executeBatch, so it counts batched
    * statements rather than rows the database reports as affected.
    */
   private long updateCount = 0;
   private BatchLogger batchLogger = null;
   /**
    * Most recent temporary LOB obtained from the batch logger; the copy that gets freed is the one
    * stored in lobRecords.
    */
   private BLOB tempBlob = null;
   private CLOB tempClob = null;
   /**
    * LobRecord entries for temporary LOBs bound since the last commit, freed and cleared by
    * freeTemporaryLobs after each commit; created only together with the batch logger.
    */
   private ArrayList lobRecords = null;

   /** Set by markFailed(). */
   private boolean failed = false;

   /** When true, values beyond the last column are reported. */
   private boolean loggingEnabled = true;

   /** Set when such a value was just reported; applied at next addBatch(). */
   private boolean loggingPending = false;

   /**
    * Create the writer and configure it from the parsed column metadata.
    */
   public OracleBatchWriter(final ColumnInfo columnInfo) {
      // The default holds unless a LOB column is found below.
      batchSize = Constants.defaultBatchSize;

      columnCount = columnInfo.getColumnCount();
      updateCount = 0;

      // Allocate arrays sized by column count.
      columnTypes = new int [columnCount];
      // Names and type names come from the shared config and are indexed by column position, so
      // both arrays must hold at least columnCount entries.
      columnNames = ConfigProvider.getConfig().getColumnNames();
      typeNames = ConfigProvider.getConfig().getTypeNames();

      // The type-code table is static and loaded once, on the first construction that finds it
      // unset.
      if (Constants.typeCodes == null) {
         Constants.loadTypeCodes();
      }

      for (int i = 0; i < columnCount; i++) {
         // Lookup is by exact type name; a name missing from the table falls to the else branch
         // and gets -1.
         final Object typeCode = Constants.typeCodes.get(typeNames[i]);

         if (typeCode != null) {
            columnTypes[i] = ((Integer) typeCode).intValue();

            /*
             * Allocate the BatchLogger on demand (only if really needed).
             */
            if (batchLogger == null &&
                (columnTypes[i] == 113 || columnTypes[i] == 112)) {
               // Only the first LOB column allocates the logger; the LOB record list gets room for
               // two entries per batch row plus one before it needs to grow.
               batchLogger = new BatchLogger();
               batchSize = Constants.lobBatchSize;
               lobRecords = new ArrayList(2 * batchSize + 1);
            }
         }
         else {
            // -1 is bound as a string by bindValue.
            columnTypes[i] = -1;
         }
      }
   }

  /** Passes the column types to the batch logger and flushes it. */
  public void flushLog() {
    // Without a logger (no LOB column), the call does nothing.
    if (batchLogger != null) {
      try {
        batchLogger.logTypes(columnTypes);
      } catch (Exception logExc) {
        System.err.println(decodeString(22468, -20441));
        System.err.println(logExc.getMessage());
      }

      // flush runs even when logTypes failed, because the exception is caught and only printed.
      batchLogger.flush();
    }
  }

  /** Passes the column types to the batch logger as totals and finishes them. */
  public void flushTotals() {
    // Mirrors flushLog, but logs the types as totals and ends with finishTotals; failures of
    // logTotals are printed and do not stop finishTotals.
    if (batchLogger != null) {
      try {
        batchLogger.logTotals(columnTypes);
      } catch (Exception logExc) {
        System.err.println(decodeString(22435, -5964));
        System.err.println(logExc.getMessage());
      }

      batchLogger.finishTotals();
    }
  }

  /** True when a BatchLogger has been allocated (CLOB/BLOB table present). */
  public boolean hasBatchLogger() {
    return batchLogger != null;
  }

  /** Result of the logger's totals step, or false without a logger. */
  public boolean isBatchLoggerReady() {
    // Delegates to the same finishTotals call that flushTotals ends with, so each check runs that
    // step again.
    return batchLogger != null && batchLogger.finishTotals();
  }

  /** Prepare for insert of data on a row by row basis. */
  public int prepareInsert() {
    String statement = null;
    Statement stateObj = null;
    boolean tablePresent = false;
    String correctTableName = null;

    try {
      // Loads the driver class by name; the -1, -2, -3 and -4 return codes below tell callers
      // which stage failed, and 0 means the insert statement is ready.
      Class.forName(decodeString(22492, 6629));
    } catch (Exception e) {
      System.err.println(decodeString(22497, 9539));
      System.err.println(e.getMessage());
      return -1;
    }

    // Collect data for making connection.

    ConnectionConfig configData = ConfigProvider.getConfig();

    try {
      statement = configData.jdbcUrl();
      // Replaces any earlier connection held in the field without closing it.
      connection = DriverManager.getConnection(
          statement, configData.user(), configData.password());
      // Auto-commit is off, so rows become visible only at the explicit commits in addBatch and
      // executeBatch, and the table creation below commits on its own.
      connection.setAutoCommit(false);

      // The logger gets the same connection so its temporary LOBs belong to this session.
      if (batchLogger != null) {
        batchLogger.bindConnection(connection);
      }
    } catch (Exception connectExc) {
      System.err.println(decodeString(22490, 16665));
      System.err.println(connectExc.getMessage());
      return -2;
    }

    // Does table already exist?

    StringBuffer query = new StringBuffer(512);
    correctTableName = configData.tableName();

    if (correctTableName.indexOf(' ') >= 0) {
      correctTableName = "" + correctTableName + "";
    }

    // The probe query either succeeds, which marks the table present, or throws, which is taken to
    // mean the table is absent and sends control to the creation step.
    try {
      stateObj = connection.createStatement();
      query.append(decodeString(22443, 26389));
      query.append(correctTableName);
      query.append(decodeString(22464, -15405));
      stateObj.executeQuery(query.toString()).close();

      tablePresent = true;

      // Run the configured statement on the existing table, once.
      try {
        // Constants.existingTableAction is static and is cleared in the finally block on every
        // path, so the configured statement runs at most once per process unless something sets
        // the flag again.
        if (Constants.existingTableAction) {
          query.delete(0, query.length());
          query.append(decodeString(22500, 13562));
          query.append(correctTableName);
          stateObj.execute(query.toString());
        }
      } catch (Exception sqlExc) {
        // the table is there, so a failed statement on it stops the load
        System.err.println(query + " " + sqlExc.getMessage());
        // Returns -3 without closing stateObj; the finally block still clears the flag.
        try {
          connection.close();
        } catch (Exception exc) {
        }
        return -3;
      }
    } catch (Exception queryExc) {
      /*
       * A failed query means the table is not there yet.
       */
      try {
        if (Constants.existingTableAction)
          Constants.existingTableAction = false;
      } catch (Exception sqlExc) {
        throw sqlExc;
      }
    } finally {
      try {
        // The finally block runs after the success path, the -3 return and the probe failure,
        // making the catch block's identical clearing redundant.
        if (Constants.existingTableAction)
          Constants.existingTableAction = false;
      } catch (Exception sqlExc) {
        throw sqlExc;
      }
    }

    // The create statement runs only when the probe query threw.
    if (!tablePresent) {  // it doesn't already exist

      /*
       * Perform the needed table creation tasks on the source
       * column info.
       */

      try {
        // The buffer still holds the probe query; it is cleared before the create statement is
        // built.
        query.delete(0, query.length());
        query.append(decodeString(22489, -27482));
        query.append(correctTableName);
        query.append(decodeString(22501, 21708));

        // Spaces in column names become underscores, so "order date" gives column order_date; only
        // columns after the first get the separator in front of them.
        for (int iColumn = 0; iColumn < columnCount; ++iColumn) {
          if (iColumn != 0) {
            query.append(decodeString(22491, -10290));
            query.append(columnNames[iColumn].replace(' ', '_'));
            query.append(' ');
            query.append(decodeType(typeNames[iColumn]));
          } else {
            query.append(columnNames[iColumn].replace(' ', '_'));
            query.append(' ');
            query.append(decodeType(typeNames[iColumn]));
          }
        }

        query.append(')');

        // Table options are appended after the closing parenthesis only when the config supplies
        // them.
        statement = ConfigProvider.getConfig().tableOptions();
        try {
          if (statement != null) {
            query.append(decodeString(22509, 7102));
            query.append(statement);
          }
        } catch (Exception e) {
          throw e;
        }

        // A preliminary statement runs before the create statement, whose text is printed to
        // stderr before execution.
        stateObj.executeQuery(decodeString(22496, -1650));
        System.err.println(
          decodeString(22433, -27618) + query + "");
        stateObj.executeQuery(query.toString());
        // The commit follows the create so the new table is in place before the insert is
        // prepared.
        connection.commit();
      } catch (Exception createExc) {
        // Any failure while building or running the create statement closes the statement and
        // connection and returns -3.
        System.err.println(decodeString(22513, 24951));
        System.err.println(
          decodeString(22481, 15803) + query + "");
        System.err.println(createExc.getMessage());

        try {
          if (stateObj != null) {
            stateObj.close();
          }
        } catch (Exception closeExc) {
        }

        try {
          if (connection != null) {
            connection.close();
          }
        } catch (Exception exc) {
        }

        return -3;
      }
    }

    // The probe statement is closed on the paths that reach here; close errors are ignored.
    try {
      if (stateObj != null) {
        stateObj.close();
      }
    } catch (Exception closeExc) {
    }

    // Prepare query for insertion of rows.

    query.delete(0, query.length());

    try {
      // Builds the insert with one ? per column: with three columns the placeholder list is ?,?,?
      // and the closing parenthesis is appended after the loop.
      query.append(decodeString(22466, 5498));
      query.append(correctTableName);
      query.append(decodeString(22516, -13217));

      for (int iColumn = 0; iColumn < columnCount; ++iColumn) {
        if (iColumn != 0) {
          query.append(',');
          query.append('?');
        } else {
          query.append('?');
        }
      }

      query.append(')');

      // The cast requires the Oracle driver's statement class, which the typed setters in
      // bindValue rely on.
      preparedStatement = (OraclePreparedStatement) connection.prepareStatement(query.toString());

      // Binding the statement lets the logger work with the same statement that carries the LOB
      // parameters.
      if (batchLogger != null) {
        batchLogger.bindStatement(preparedStatement);
      }
    } catch (Exception myException) {
      // On failure the connection is closed and -4 returned, leaving preparedStatement unset or as
      // before, so addBatch must not be called.
      System.err.println(decodeString(22499, 4806));
      System.err.println(decodeString(22495, -9655) + query);
      System.err.println(myException.getMessage());
      myException.printStackTrace();

      try {
        if (connection != null) {
          connection.close();
        }
      } catch (Exception exc) {
      }

      return -4;
    }

    // 0 means the connection, table and insert statement are ready for setStringValue and
    // addBatch.
    return 0;
  }

  /** Prepare for update or insertion of data on a row by row basis. */
  public int prepareUpdate() {
    // Follows the same stages and return codes as prepareInsert; the one difference is that a
    // created table gets its column types from formatColumnType, sized from the source column
    // metadata, instead of from decodeType.
    String statement = null;
    Statement stateObj = null;
    boolean tablePresent = false;
    String correctTableName = null;

    try {
      // Loads the driver class by name; failure returns -1.
      Class.forName(decodeString(22520, -6692));
    } catch (Exception e) {
      System.err.println(decodeString(22432, 5450));
      System.err.println(e.getMessage());
      return -1;
    }

    // Collect data for making connection.

    ConnectionConfig configData = ConfigProvider.getConfig();

    try {
      statement = configData.jdbcUrl();
      connection = DriverManager.getConnection(
          statement, configData.user(), configData.password());
      // Auto-commit is off here too, so rows commit only in addBatch and executeBatch.
      connection.setAutoCommit(false);

      if (batchLogger != null) {
        batchLogger.bindConnection(connection);
      }
    } catch (Exception connectExc) {
      System.err.println(decodeString(22439, 14834));
      System.err.println(connectExc.getMessage());
      return -2;
    }

    // Does table already exist?

    StringBuffer query = new StringBuffer(512);
    correctTableName = configData.tableName();

    if (correctTableName.indexOf(' ') >= 0) {
      correctTableName = "" + correctTableName + "";
    }

    try {
      stateObj = connection.createStatement();
      query.append(decodeString(22438, 4011));
      query.append(correctTableName);
      query.append(decodeString(22521, -23518));
      stateObj.executeQuery(query.toString()).close();

      tablePresent = true;

      // Run the configured statement on the existing table, once.
      try {
        // Shares the static existingTableAction flag with prepareInsert, so the configured
        // statement runs at most once across both methods.
        if (Constants.existingTableAction) {
          query.delete(0, query.length());
          query.append(decodeString(22482, 12951));
          query.append(correctTableName);
          stateObj.execute(query.toString());
        }
      } catch (Exception sqlExc) {
        // the table is there, so a failed statement on it stops the load
        System.err.println(query + " " + sqlExc.getMessage());
        try {
          connection.close();
        } catch (Exception exc) {
        }
        return -3;
      }
    } catch (Exception queryExc) {
      /*
       * A failed query means the table is not there yet.
       */
      try {
        if (Constants.existingTableAction)
          Constants.existingTableAction = false;
      } catch (Exception sqlExc) {
        throw sqlExc;
      }
    } finally {
      try {
        // Cleared on every path, as in prepareInsert.
        if (Constants.existingTableAction)
          Constants.existingTableAction = false;
      } catch (Exception sqlExc) {
        throw sqlExc;
      }
    }

    if (!tablePresent) {  // it doesn't already exist

      /*
       * Perform the needed table creation tasks on the source
       * column info.
       */

      try {
        query.delete(0, query.length());
        query.append(decodeString(22525, 25950));
        query.append(correctTableName);
        query.append(decodeString(22511, -9899));

        for (int iColumn = 0; iColumn < columnCount; ++iColumn) {
          if (iColumn != 0) {
            query.append(decodeString(22470, -18637));
            query.append(columnNames[iColumn].replace(' ', '_'));
            query.append(' ');
            // Each column type comes from the configured server, catalog and that column's name,
            // so the source metadata must have an entry for every column.
            query.append(formatColumnType(configData.server(),
                configData.catalog(), columnNames[iColumn], typeNames[iColumn]));
          } else {
            query.append(columnNames[iColumn].replace(' ', '_'));
            query.append(' ');
            query.append(formatColumnType(configData.server(),
                configData.catalog(), columnNames[iColumn], typeNames[iColumn]));
          }
        }

        query.append(')');

        statement = ConfigProvider.getConfig().tableOptions();
        try {
          if (statement != null) {
            query.append(decodeString(22502, -14164));
            query.append(statement);
          }
        } catch (Exception e) {
          throw e;
        }

        // As in prepareInsert, a preliminary statement runs, the create text is printed, and the
        // create is executed and committed.
        stateObj.executeQuery(decodeString(22473, -5678));
        System.err.println(
          decodeString(22519, 22087) + query + "");
        stateObj.executeQuery(query.toString());
        connection.commit();
      } catch (Exception createExc) {
        System.err.println(decodeString(22437, -1524));
        System.err.println(
          decodeString(22507, -1438) + query + "");
        System.err.println(createExc.getMessage());

        try {
          if (stateObj != null) {
            stateObj.close();
          }
        } catch (Exception closeExc) {
        }

        try {
          if (connection != null) {
            connection.close();
          }
        } catch (Exception exc) {
        }

        return -3;
      }
    }

    try {
      if (stateObj != null) {
        stateObj.close();
      }
    } catch (Exception closeExc) {
    }

    // Prepare query for insertion of rows.

    query.delete(0, query.length());

    try {
      // Insert text is built the same way as in prepareInsert, one ? per column.
      query.append(decodeString(22498, 4112));
      query.append(correctTableName);
      query.append(decodeString(22434, 11272));

      for (int iColumn = 0; iColumn < columnCount; ++iColumn) {
        if (iColumn != 0) {
          query.append(',');
          query.append('?');
        } else {
          query.append('?');
        }
      }

      query.append(')');

      // Failure here closes the connection and returns -4.
      preparedStatement = (OraclePreparedStatement) connection.prepareStatement(query.toString());

      if (batchLogger != null) {
        batchLogger.bindStatement(preparedStatement);
      }
    } catch (Exception myException) {
      System.err.println(decodeString(22480, -14201));
      System.err.println(decodeString(22493, -22505) + query);
      System.err.println(myException.getMessage());
      myException.printStackTrace();
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (Exception exc) {
      }
      return -4;
    }

    return 0;
  }

  /** Maps a source type name to the column type used when creating the table. */
  private String decodeType(final String typeName) {
    // Matching ignores case, and the first matching name wins; three of the names map to the same
    // target type.
    if (typeName.equalsIgnoreCase(decodeString(22440, -31056))) {
      return decodeString(22478, 24199);
    }

    if (typeName.equalsIgnoreCase(decodeString(22510, 17684))) {
      return decodeString(22476, -23195);
    }

    if (typeName.equalsIgnoreCase(decodeString(22518, 19266))) {
      return decodeString(22494, 10046);
    }
    if (typeName.equalsIgnoreCase(decodeString(22508, 6228))) {
      return decodeString(22474, -23013);
    }
    if (typeName.equalsIgnoreCase(decodeString(22512, 19639))) {
      return decodeString(22479, 16122);
    }
    if (typeName.equalsIgnoreCase(decodeString(22527, -31040))) {
      return decodeString(22488, 3888);
    }

    if (typeName.equalsIgnoreCase(decodeString(22477, 3086))) {
      return decodeString(22476, -23195);
    }

    // A name matching none of the cases is used unchanged as the column type.
    return typeName;
  }

  /** Builds a sized column type from the source column's length and type. */
  private String formatColumnType(final String server, final String targetCat,
          final String targetCol, final String typeName) {
    // Length and type are looked up per column from the source metadata before any branch uses
    // them.
    final int dsLength = ConfigProvider.getColumnLength(server, targetCat, targetCol);
    final String dsType = ConfigProvider.getColumnType(server, targetCat, targetCol);

    // For this type name the source type is used as is when it already contains the marker text,
    // and otherwise gets a prefix.
    if (typeName.equalsIgnoreCase(decodeString(22524, 10339))) {
      if (dsType.contains(decodeString(22486, 20313))) {
        return dsType;
      } else {
        return decodeString(22483, 29629) + dsType;
      }
    }

    if (typeName.equalsIgnoreCase(decodeString(22517, -11346))) {
      return decodeString(22504, -1685) + dsLength + "";
    }
    if (typeName.equalsIgnoreCase(decodeString(22514, 21458))) {
      return decodeString(22522, 11191) + dsLength + "";
    }

    // These types are sized with half the source length.
    if (typeName.equalsIgnoreCase(decodeString(22465, -22954))) {
      // Integer division halves the source length: a length of 200 gives 100 and 201 also gives
      // 100.
      return decodeString(22487, 27797) + dsLength / 2 + "";
    }
    if (typeName.equalsIgnoreCase(decodeString(22441, -27110))) {
      return decodeString(22523, 31806) + dsLength / 2 + "";
    }

    if (typeName.equalsIgnoreCase(decodeString(22472, 24598))) {
      return decodeString(22469, 22050) + dsLength + "";
    }
    if (typeName.equalsIgnoreCase(decodeString(22485, -29073))) {
      return decodeString(22505, 5157);
    }

    if (typeName.equalsIgnoreCase(decodeString(22467, -27634))) {
      return decodeString(22476, -23195);
    }

    // Unmatched names pass through unchanged, as in decodeType.
    return typeName;
  }

  /**
   * Binds one value to the next column of the current row. A SQLException from the driver binds
   * null in its place, and an ArrayIndexOutOfBoundsException means the row already has all
   * columns, so the value is dropped and only reported.
   */
  public void setStringValue(String value) throws SQLException {
    try {
      bindValue(value);
    } catch (SQLException e) {
      System.err.println(decodeString(22484, 6039));
      System.err.println(decodeString(22506, 8955) + value +
          decodeString(22526, 23356) + rowIndex);
      System.err.println(e.getMessage());
      // Bind null in place of the rejected value.
      rowIndex--;
      bindValue(null);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Extra values are printed while logging is enabled; addBatch turns logging off at the end
      // of the row that overflowed, so only the first such row is reported.
      if (loggingEnabled) {
        loggingPending = true;
        System.err.print(decodeString(22503, -15474));
        System.err.println(value);
      }
    }
  }

  /**
   * Ends the current row: pads unset columns with null, adds the row to the batch, and every
   * batchSize rows executes, commits and frees temporary LOBs.
   */
  public void addBatch() throws SQLException {
    // Fill the columns not set for this row with null.
    int remaining = columnCount - rowIndex;
    // With 5 columns and 3 values bound, rowIndex is 3 and two nulls are bound; rowIndex never
    // exceeds columnCount, because binding past the last column throws before it is incremented.
    for (int i = 0; i < remaining; i++) {
      bindValue(null);
    }
    // The next row starts at column 0.
    rowIndex = 0;

    preparedStatement.addBatch();
    batchCount++;
    // With batchSize 100, the 100th addBatch executes and commits rows 1 to 100 and resets the
    // counter, so the next execute comes at row 200.
    if (batchCount >= batchSize) {
      batchCount = 0;
      int[] updateCounts = preparedStatement.executeBatch();
      connection.commit();

      // Release temporary LOBs once the batch is committed.
      if (lobRecords != null) {
        freeTemporaryLobs();
      }
      // Adds the number of entries in the update-count array, one per batched row.
      updateCount += updateCounts.length;
      updateCounts = null;
    }

    // Apply deferred logging decisions at batch boundaries.
    if (loggingPending) {
      // The overflow report for this row has already been printed, so further extra values are
      // dropped silently.
      loggingEnabled = false;
      loggingPending = false;
    }

    // While Constants reports active, each row ends by resetting ConnectionConfig with a fresh
    // four-element array.
    if (Constants.isActive()) {
      ConnectionConfig.reset(new String[4]);
    }
  }

  /**
   * Binds one value to column rowIndex + 1 using the setter matching that column's type code and
   * advances rowIndex; a rowIndex equal to columnCount throws ArrayIndexOutOfBoundsException from
   * the array lookup before anything is bound.
   */
  private void bindValue(String value) throws SQLException {
    switch (columnTypes[rowIndex]) {
      // Unknown types (-1) and these codes are bound as plain strings, null included.
      case -1:
      case 1:
      case 96:
      case 10000:
      case 10001: // bound as strings
        try {
          preparedStatement.setString(++rowIndex, value);
        } catch (SQLException e) {
          throw e;
        }
        break;

      // Columns with code -2 always receive null, whatever the value.
      case -2:
        try {
          preparedStatement.setString(++rowIndex, null);
        } catch (SQLException e) {
          throw e;
        }
        break;

      // The value is parsed as an Oracle NUMBER; a null value binds a null NUMBER.
      case 2:
        try {
          if (value != null) {
            preparedStatement.setNUMBER(++rowIndex, new NUMBER(value));
          } else {
            preparedStatement.setNUMBER(++rowIndex, null);
          }
        } catch (SQLException e) {
          throw e;
        }
        break;

      case 12:
        try {
          if (value != null) {
            // The value is hex text; 14 hex characters give the 7 bytes passed to DATE, and any
            // other length binds null instead of failing.
            if (value.length() == 14) {

              preparedStatement.setDATE(++rowIndex,
                                        new DATE(RAW.hexString2Bytes(value)));
            } else {
              preparedStatement.setDATE(++rowIndex, null);
            }
          } else {
            preparedStatement.setDATE(++rowIndex, null);
          }
        } catch (SQLException e) {
          throw e;
        }
        break;

      case 23:
        try {
          if (value != null) {
            // Any non-null hex string is converted to bytes and bound as RAW, with no length
            // check.
            preparedStatement.setRAW(++rowIndex, new RAW(RAW.hexString2Bytes(value)));
          } else {
            preparedStatement.setRAW(++rowIndex, null);
          }
        } catch (SQLException e) {
          throw e;
        }
        break;

      case 180:
        try {
          if (value != null) {
            int length = value.length();
            // Accepts 22 or 14 hex characters, that is 11 or 7 bytes; other lengths bind null.
            if (length == 22 || length == 14) {

              preparedStatement.setTIMESTAMP(++rowIndex,
                                            new TIMESTAMP(RAW.hexString2Bytes(value)));
            } else {
              preparedStatement.setTIMESTAMP(++rowIndex, null);
            }
          } else {
            preparedStatement.setTIMESTAMP(++rowIndex, null);
          }
        } catch (SQLException e) {
          throw e;
        }
        break;

      case 231:
        try {
          if (value != null) {
            int length = value.length();
            if (length == 22 || length == 14) {

              preparedStatement.setTIMESTAMPLTZ(++rowIndex,
                                              new TIMESTAMPLTZ(RAW.hexString2Bytes(value)));
            } else {
              preparedStatement.setTIMESTAMPLTZ(++rowIndex, null);
            }
          } else {
            preparedStatement.setTIMESTAMPLTZ(++rowIndex, null);
          }
        } catch (SQLException e) {
          throw e;
        }
        break;

      case 181:
        try {
          if (value != null) {
            // Only 26 hex characters, that is 13 bytes, are accepted for this type; other lengths
            // bind null.
            if (value.length() == 26) {

              preparedStatement.setTIMESTAMPTZ(++rowIndex,
                                            new TIMESTAMPTZ(RAW.hexString2Bytes(value)));
            } else {
              preparedStatement.setTIMESTAMPTZ(++rowIndex, null);
            }
          } else {
            preparedStatement.setTIMESTAMPTZ(++rowIndex, null);
          }
        } catch (SQLException e) {
          throw e;
        }
        break;

      case 113: // BLOB column
        // Remember the position of the LOB column.
        Constants.lobColumnIndex = rowIndex + 1;
        // The LOB column's position is stored in Constants before binding. A value shorter than 40
        // characters is printed and replaced by an empty BLOB.
        if (value == null) {
          preparedStatement.setNull(++rowIndex, Types.BLOB);
        } else if (value.length() < 40) {
          System.err.println(decodeString(22442, -26116) + value);
          preparedStatement.setBLOB(++rowIndex, BLOB.getEmptyBLOB());
        } else {
          // This path needs the batch logger, which the constructor creates whenever a code-113 or
          // code-112 column exists.
          batchLogger.prepareBlob();
          batchLogger.write(value);

          tempBlob = batchLogger.getBlob();
          if (tempBlob != null) {
            preparedStatement.setBLOB(++rowIndex, tempBlob);
            // The temporary BLOB is recorded so freeTemporaryLobs can release it after the batch
            // commits; a null from the logger binds an empty BLOB with nothing recorded.
            LobRecord lobRecord = new LobRecord();
            lobRecord.isBlob = true;
            lobRecord.blob = tempBlob;
            lobRecords.add(lobRecord);
          }
          else {
            preparedStatement.setBLOB(++rowIndex, BLOB.getEmptyBLOB());
          }
        }
        break;

      case 112: // CLOB column
        // Remember the position of the LOB column.
        Constants.lobColumnIndex = rowIndex + 1;
        // Same rules as the BLOB case: null binds SQL NULL, fewer than 40 characters binds an
        // empty CLOB, and longer values go through the logger into a recorded temporary CLOB.
        if (value == null) {
          preparedStatement.setNull(++rowIndex, Types.CLOB);
        } else if (value.length() < 40) {
          System.err.println(decodeString(22475, -12681) + value);
          preparedStatement.setCLOB(++rowIndex, CLOB.getEmptyCLOB());
        } else {
          batchLogger.prepareClob();
          batchLogger.write(value);

          tempClob = batchLogger.getClob();
          if (tempClob != null) {
            preparedStatement.setCLOB(++rowIndex, tempClob);
            LobRecord lobRecord = new LobRecord();
            lobRecord.isBlob = false;
            lobRecord.clob = tempClob;
            lobRecords.add(lobRecord);
          }
          else {
            preparedStatement.setCLOB(++rowIndex, CLOB.getEmptyCLOB());
          }
        }
        break;

      default:
        // Do nothing for unhandled types.
        break;
    }
  }

  /**
   * Has the logger prepare a BLOB when one exists; no logger means nothing happens.
   */
  public void beginRecord() {
    if (batchLogger != null) {
        batchLogger.prepareBlob();
    }
  }

  /**
   * Has the logger prepare a CLOB when one exists.
   */
  public void endRecord() {
    if (batchLogger != null) {
        batchLogger.prepareClob();
    }
  }

  /** Executes and commits the rows batched so far. */
  public void executeBatch() throws SQLException {
    // Flushes rows added since the last automatic execute in addBatch; call it after the last row,
    // because rows still batched are not committed otherwise.
    final int[] updateCounts = preparedStatement.executeBatch();

    connection.commit();
    if (lobRecords != null) {
      freeTemporaryLobs();
    }
    updateCount += updateCounts.length;
  }

  /**
   * Each resource is closed in its own try, so a failing statement close still lets the connection
   * and logger close.
   */
  public void closeResources() {
    try {
      if (preparedStatement != null) {
        preparedStatement.close();
      }
    } catch (Exception e) {
      System.err.println(decodeString(22471, -434));
      System.err.println(e.getMessage());
    }

    try {
      if (connection != null) {
        connection.close();
      }
    } catch (Exception e) {
      System.err.println(decodeString(22436, 10627));
      System.err.println(e.getMessage());
    }

    // The logger is closed before its log is released.
    try {
      if (batchLogger != null) {
        batchLogger.close();
        batchLogger.releaseLog();
      }
    } catch (Exception e) {
      throw e;
    }

    try {
      // Clearing the static writerActive flag marks that no writer is active any more.
      if (Constants.writerActive) {
        Constants.writerActive = false;
      }
    } catch (Exception e) {
      throw e;
    }
  }

  /** Makes getRowCount() report the batch logger's count. */
  public void markFailed() {
    // After this, getRowCount takes its count from the batch logger instead of updateCount.
    failed = true;
  }

  /** Returns the number of rows written. */
  public long getRowCount() {
    try {
      // The logger's entry count is used only when the writer is marked failed and a logger
      // exists; otherwise the executed-batch total is returned.
      if (failed && null != batchLogger) {
        return batchLogger.countEntries();
      }
      return updateCount;
    } catch (Exception e) {
      throw e;
    }
  }

  /** Release any prepared temporary LOBs. */
  private void freeTemporaryLobs() {
    // Called only after a commit, so the bound LOBs are no longer needed.
    int nTempLobs = lobRecords.size();

    for (int i = 0; i < nTempLobs; ++i) {
      // Each LOB is freed in its own try, so one failed free neither stops the others nor reaches
      // the caller.
      try {
        LobRecord lobRecord = (LobRecord) lobRecords.get(i);
        if (lobRecord.isBlob) {
          lobRecord.blob.freeTemporary();
        } else {
          lobRecord.clob.freeTemporary();
        }
      } catch (Exception e) { }
    }

    // Clearing the list keeps each LOB from being freed twice at the next commit.
    lobRecords.clear();
  }

  /**
   * Forwards the entry to the batch logger when one exists; errors are printed, not thrown.
   */
  public void recordEntry(long bufferAddress, String clientId) {
    try {
      if (batchLogger != null) {
        batchLogger.recordEntry(bufferAddress, clientId);
      }
    } catch (Exception e) {
       System.err.println(decodeString(22515, 30327) + e.getMessage());
    }
  }

  /**
   * Packed strings filled by the static initializer, indexed by the slot number that decodeString
   * derives from its first argument.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache of unpacked strings, one slot per entry in encodedStrings.
   */
  private static final String[] decodedStrings;

  static {
    // Splits packed data into chunks, unmasks each chunk and stores it in order in the 76-slot
    // array.
    String[] strings = new String[76];
    int arrayIndex = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk's length is the char constant '+', which is 43.
    int chunkLength = '+';
    int position = -1;
    int key = 87;
    boolean secondPart = false;

    while (dataLength > 0) {
      // The increment steps past the length character in front of each chunk; for the first chunk
      // it moves position from -1 to 0.
      position++;
      String string = data.substring(position, position + chunkLength);

      // Unscramble the chunk.
      char[] character = string.toCharArray();
      int characterCounter = 0;
      do {
        int mask;
        // Each character is XORed with key ^ mask, and the mask cycles through seven values, so
        // characters 0 and 7 use the same mask.
        switch (characterCounter % 7) {
          case 0: mask = 22; break;
          case 1: mask = 8; break;
          case 2: mask = 74; break;
          case 3: mask = 41; break;
          case 4: mask = 71; break;
          case 5: mask = 116; break;
          default: mask = 31; break;
        }
        character[characterCounter] = (char) (character[characterCounter] ^ (key ^ mask));
        characterCounter++;
      } while (characterCounter < character.length);

      strings[arrayIndex++] = new String(character).intern();

      // Each following chunk is preceded by its length.
      if ((position += chunkLength) < dataLength) {
        // The character after a chunk holds the next chunk's length; continue lets the increment
        // at the loop head skip it.
        chunkLength = data.charAt(position);
        continue;
      }

      // The second segment ends the loop when it is used up.
      if (secondPart) {
        break;
      }

      // Switches to the second data segment, with a first chunk length of '/' (47) and key 52; the
      // loop runs over this second segment only once.
      data = "";
      dataLength = data.length();
      chunkLength = '/';
      position = -1;
      key = 52;
      secondPart = true;
    }

    // The decoded cache starts empty and is filled by decodeString.
    encodedStrings = strings;
    decodedStrings = new String[76];
  }

  private static String decodeString(int encLine,
                                     int encColumn) {
    // Only the low 16 bits of the XOR pick the slot: 22492 ^ 0x57e0 (22496) gives slot 60.
    int line = (encLine ^ 0x57e0) & 0xffff;
    // A missing or empty packed string yields "" and is not cached.
    if (encodedStrings[line] == null || encodedStrings[line].isEmpty()) return "";
    // A slot is unpacked once; later calls return the cached, interned result.
    if (decodedStrings[line] == null) {
      char[] encodedChars = encodedStrings[line].toCharArray();

      // Pick the starting key from the first character.

      int first = encodedChars[0] & 0xff;
      // The starting key offset o comes from a 256-entry lookup on the low byte of the first
      // packed character.
      int o = 0;

      // Values 0 to 254 have their own cases and 255 falls to the default, so every low byte gets
      // an offset.
      switch (first) {
         case 0: o += 43; break;
         case 1: o += 171; break;
         case 2: o += 204; break;
         case 3: o += 71; break;
         case 4: o += 106; break;
         case 5: o += 75; break;
         case 6: o += 189; break;
         case 7: o += 120; break;
         case 8: o += 1; break;
         case 9: o += 52; break;
         case 10: o += 169; break;
         case 11: o += 194; break;
         case 12: o += 143; break;
         case 13: o += 94; break;
         case 14: o += 88; break;
         case 15: o += 183; break;
         case 16: o += 72; break;
         case 17: o += 112; break;
         case 18: o += 65; break;
         case 19: o += 56; break;
         case 20: o += 144; break;
         case 21: o += 81; break;
         case 22: o += 99; break;
         case 23: o += 54; break;
         case 24: o += 146; break;
         case 25: o += 70; break;
         case 26: o += 162; break;
         case 27: o += 5; break;
         case 28: o += 142; break;
         case 29: o += 148; break;
         case 30: o += 133; break;
         case 31: o += 16; break;
         case 32: o += 225; break;
         case 33: o += 28; break;
         case 34: o += 101; break;
         case 35: o += 177; break;
         case 36: o += 64; break;
         case 37: o += 188; break;
         case 38: o += 115; break;
         case 39: o += 176; break;
         case 40: o += 19; break;
         case 41: o += 2; break;
         case 42: o += 78; break;
         case 43: o += 230; break;
         case 44: o += 118; break;
         case 45: o += 21; break;
         case 46: o += 150; break;
         case 47: o += 13; break;
         case 48: o += 174; break;
         case 49: o += 240; break;
         case 50: o += 195; break;
         case 51: o += 243; break;
         case 52: o += 196; break;
         case 53: o += 199; break;
         case 54: o += 164; break;
         case 55: o += 130; break;
         case 56: o += 221; break;
         case 57: o += 185; break;
         case 58: o += 66; break;
         case 59: o += 247; break;
         case 60: o += 211; break;
         case 61: o += 98; break;
         case 62: o += 24; break;
         case 63: o += 41; break;
         case 64: o += 235; break;
         case 65: o += 84; break;
         case 66: o += 127; break;
         case 67: o += 237; break;
         case 68: o += 33; break;
         case 69: o += 9; break;
         case 70: o += 228; break;
         case 71: o += 236; break;
         case 72: o += 57; break;
         case 73: o += 59; break;
         case 74: o += 46; break;
         case 75: o += 60; break;
         case 76: o += 248; break;
         case 77: o += 145; break;
         case 78: o += 100; break;
         case 79: o += 242; break;
         case 80: o += 49; break;
         case 81: o += 26; break;
         case 82: o += 141; break;
         case 83: o += 167; break;
         case 84: o += 51; break;
         case 85: o += 216; break;
         case 86: o += 86; break;
         case 87: o += 10; break;
         case 88: o += 191; break;
         case 89: o += 205; break;
         case 90: o += 110; break;
         case 91: o += 159; break;
         case 92: o += 37; break;
         case 93: o += 48; break;
         case 94: o += 135; break;
         case 95: o += 138; break;
         case 96: o += 31; break;
         case 97: o += 27; break;
         case 98: o += 132; break;
         case 99: o += 192; break;
         case 100: o += 74; break;
         case 101: o += 36; break;
         case 102: o += 63; break;
         case 103: o += 50; break;
         case 104: o += 128; break;
         case 105: o += 7; break;
         case 106: o += 22; break;
         case 107: o += 11; break;
         case 108: o += 226; break;
         case 109: o += 178; break;
         case 110: o += 114; break;
         case 111: o += 131; break;
         case 112: o += 67; break;
         case 113: o += 32; break;
         case 114: o += 186; break;
         case 115: o += 152; break;
         case 116: o += 163; break;
         case 117: o += 250; break;
         case 118: o += 76; break;
         case 119: o += 39; break;
         case 120: o += 92; break;
         case 121: o += 215; break;
         case 122: o += 77; break;
         case 123: o += 136; break;
         case 124: o += 151; break;
         case 125: o += 227; break;
         case 126: o += 201; break;
         case 127: o += 4; break;
         case 128: o += 134; break;
         case 129: o += 180; break;
         case 130: o += 161; break;
         case 131: o += 139; break;
         case 132: o += 255; break;
         case 133: o += 122; break;
         case 134: o += 206; break;
         case 135: o += 181; break;
         case 136: o += 220; break;
         case 137: o += 79; break;
         case 138: o += 229; break;
         case 139: o += 93; break;
         case 140: o += 96; break;
         case 141: o += 45; break;
         case 142: o += 30; break;
         case 143: o += 203; break;
         case 144: o += 200; break;
         case 145: o += 251; break;
         case 146: o += 232; break;
         case 147: o += 3; break;
         case 148: o += 15; break;
         case 149: o += 87; break;
         case 150: o += 213; break;
         case 151: o += 168; break;
         case 152: o += 214; break;
         case 153: o += 6; break;
         case 154: o += 140; break;
         case 155: o += 184; break;
         case 156: o += 173; break;
         case 157: o += 107; break;
         case 158: o += 35; break;
         case 159: o += 222; break;
         case 160: o += 246; break;
         case 161: o += 25; break;
         case 162: o += 73; break;
         case 163: o += 20; break;
         case 164: o += 109; break;
         case 165: o += 253; break;
         case 166: o += 62; break;
         case 167: o += 121; break;
         case 168: o += 104; break;
         case 169: o += 8; break;
         case 170: o += 207; break;
         case 171: o += 217; break;
         case 172: o += 89; break;
         case 173: o += 68; break;
         case 174: o += 113; break;
         case 175: o += 61; break;
         case 176: o += 202; break;
         case 177: o += 218; break;
         case 178: o += 160; break;
         case 179: o += 82; break;
         case 180: o += 42; break;
         case 181: o += 223; break;
         case 182: o += 193; break;
         case 183: o += 125; break;
         case 184: o += 23; break;
         case 185: o += 85; break;
         case 186: o += 111; break;
         case 187: o += 55; break;
         case 188: o += 166; break;
         case 189: o += 179; break;
         case 190: o += 212; break;
         case 191: o += 137; break;
         case 192: o += 182; break;
         case 193: o += 172; break;
         case 194: o += 90; break;
         case 195: o += 103; break;
         case 196: o += 210; break;
         case 197: o += 245; break;
         case 198: o += 102; break;
         case 199: o += 58; break;
         case 200: o += 154; break;
         case 201: o += 124; break;
         case 202: o += 209; break;
         case 203: o += 40; break;
         case 204: o += 249; break;
         case 205: o += 239; break;
         case 206: o += 158; break;
         case 207: o += 241; break;
         case 208: o += 95; break;
         case 209: o += 149; break;
         case 210: o += 83; break;
         case 211: o += 69; break;
         case 212: o += 156; break;
         case 213: o += 123; break;
         case 214: o += 12; break;
         case 215: o += 157; break;
         case 216: o += 198; break;
         case 217: o += 155; break;
         case 218: o += 29; break;
         case 219: o += 18; break;
         case 220: o += 233; break;
         case 221: o += 129; break;
         case 222: o += 17; break;
         case 223: o += 105; break;
         case 224: o += 234; break;
         case 225: o += 53; break;
         case 226: o += 0; break;
         case 227: o += 38; break;
         case 228: o += 91; break;
         case 229: o += 231; break;
         case 230: o += 219; break;
         case 231: o += 153; break;
         case 232: o += 47; break;
         case 233: o += 14; break;
         case 234: o += 116; break;
         case 235: o += 126; break;
         case 236: o += 254; break;
         case 237: o += 119; break;
         case 238: o += 165; break;
         case 239: o += 208; break;
         case 240: o += 187; break;
         case 241: o += 197; break;
         case 242: o += 117; break;
         case 243: o += 224; break;
         case 244: o += 190; break;
         case 245: o += 170; break;
         case 246: o += 238; break;
         case 247: o += 244; break;
         case 248: o += 34; break;
         case 249: o += 147; break;
         case 250: o += 44; break;
         case 251: o += 175; break;
         case 252: o += 108; break;
         case 253: o += 252; break;
         case 254: o += 80; break;
         default: o += 97; break;
      }
      // Two running keys are derived from the second argument: its low byte minus o for even
      // positions and its next byte minus o for odd positions, each wrapped into 0 to 255.
      int o0 = o;
      int o1 = o;
      // For 6629, which is 0x19E5, the low byte 229 starts o0 at 229 - o, plus 256 when negative.
      o0 = ((encColumn & 0xff) - o0);

      if (o0 < 0) o0 += 256;
      // For the same 6629 the high byte 25 starts o1 at 25 - o, wrapped the same way; negative
      // arguments work because only the low 16 bits are kept.
      o1 = (((encColumn & 0xffff) >>> 8) - o1);

      if (o1 < 0) o1 += 256;
      // Even and odd characters use separate keys. After each character is XORed, its key is
      // rotated right by 3 within a byte and mixed with the unpacked character, so each character
      // depends on the ones before it at the same parity.
      for (int encCount = 0; encCount < encodedChars.length; encCount++) {
        int ndx = encCount % 2;
        switch (ndx) {
          case 0:
            encodedChars[encCount] ^= o0;
            // For a key of 1, (1 >>> 3) | (1 << 5) is 32, which is then XORed with the unpacked
            // character and masked to 8 bits.
            o0 = (((o0 >>> 3) | (o0 << 5)) ^ encodedChars[encCount]) & 0xff;
            break;

          default:
            encodedChars[encCount] ^= o1;
            o1 = (((o1 >>> 3) | (o1 << 5)) ^ encodedChars[encCount]) & 0xff;
            break;
        }
      }
      // The interned result is cached so later calls with the same slot skip the unpacking.
      decodedStrings[line] = (new String(encodedChars)).intern();
    }
    // Both arguments matter only on the first call for a slot; afterwards the cached string is
    // returned whatever the second argument is.
    return decodedStrings[line];
  }
}
