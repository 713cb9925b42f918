/**
 * The status line of the search window: StatusTextUpdater shows the window's status in its label.
 */
class ViewHolder {
    final SearchController state;

    ViewHolder(SearchController state) {
        this.state = state;
    }
}
