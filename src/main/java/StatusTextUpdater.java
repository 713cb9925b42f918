/**
 * Copies the state's status, as text, into its status label when run.
 */
class StatusTextUpdater implements Runnable {
    final ViewHolder holder;

    StatusTextUpdater(ViewHolder holder) {
        this.holder = holder;
    }

    public void run() {
        holder.state.statusLabel.setText(this.holder.state.status.toString());
    }
}
