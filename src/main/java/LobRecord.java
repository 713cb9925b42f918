import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * A temporary LOB bound in the current batch, freed once the batch is committed.
 */
class LobRecord {
    boolean isBlob;
    BLOB blob;
    CLOB clob;
}
