/**
 * Runnable that hides the holder's first and second dialogs, then disposes of both, in that order.
 */
class DialogCloser implements Runnable {
    final DialogHolder holder;

    DialogCloser(DialogHolder holder) {
        this.holder = holder;
    }

    public void run() {
        holder.dialogs.first.setVisible(false);
        holder.dialogs.second.setVisible(false);
        holder.dialogs.first.dispose();
        holder.dialogs.second.dispose();
    }
}
