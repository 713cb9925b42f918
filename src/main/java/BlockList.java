import java.util.ArrayList;

/**
 * The extent references FileCache has looked up.
 */
class BlockList extends ArrayList<BlockRef> {
}
