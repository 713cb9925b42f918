import java.awt.event.ActionEvent;

/**
 * The handler of HandlerBActionListener and HandlerCActionListener.
 */
class ActionHandler {
    void handleB(ActionEvent event) {
    }

    void handleC(ActionEvent event) {
    }
}
