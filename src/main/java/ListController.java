import java.awt.event.ActionEvent;

/**
 * The controller of ActionRelayH.
 */
class ListController {
    void onSelect(ActionEvent event) {
    }
}
