package example.ricktextview.view.richtext.listener;

/**
 * Hears a RichEditText: "@" or "#" typed (the host opens its user or topic list), and the text
 * length after each change.
 */
public interface OnEditTextUtilJumpListener {
    void notifyAt();

    void notifyTopic();

    void notifyTextCountChange(int count);
}
