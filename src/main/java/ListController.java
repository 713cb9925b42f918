import java.awt.event.ActionEvent;

/**
 * The controller of SelectRelay.
 */
class ListController {
    void onSelect(ActionEvent event) {
    }
}
