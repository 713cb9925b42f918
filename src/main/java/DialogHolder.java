/**
 * The two dialogs that DialogCloser closes together.
 */
class DialogHolder {
    final DialogHandler dialogs;

    DialogHolder(DialogHandler dialogs) {
        this.dialogs = dialogs;
    }
}
