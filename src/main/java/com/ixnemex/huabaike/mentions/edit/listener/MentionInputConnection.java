/*
 * Wraps the keyboard's input connection so that backspacing into a mention first selects the whole
 * mention, and a second backspace deletes it. Key-event deletes and one-character
 * deleteSurroundingText calls both pass through sendKeyEvent. That method uses the editor's
 * selected state as the flag between the two presses.
 */
package com.ixnemex.huabaike.mentions.edit.listener;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.ixnemex.huabaike.mentions.edit.util.RangeManager;
import com.ixnemex.huabaike.mentions.model.Range;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

public class MentionInputConnection extends InputConnectionWrapper{

    private final TopicEditText mEditText;
    private final RangeManager mRangeManager;

    public MentionInputConnection(InputConnection target, boolean mutable, TopicEditText editText) {
        super(target, mutable);
        mEditText = editText;
        mRangeManager = editText.getRangeManager();
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL){
            if(mRangeManager != null){
                int from = mEditText.getSelectionStart();
                int to = mEditText.getSelectionEnd();
                Range lastMention = mRangeManager.getRangeOfClosestMentionString(from, to);
                if(lastMention == null){
                    mEditText.setSelected(false);
                    return super.sendKeyEvent(event);
                }
                else if(mEditText.isSelected() || from == lastMention.getFrom()){
                    mEditText.setSelected(false);
                    return super.sendKeyEvent(event);
                }
                else{
                    // first delete only selects the whole mention
                    mEditText.setSelected(true);
                    mRangeManager.setLastSelectedRange(lastMention);
                    // Selects the mention from its end back to its start and consumes the key, so
                    // nothing is deleted on this press.
                    setSelection(lastMention.getTo(), lastMention.getFrom());
                    return true;
                }
            }
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Many soft keyboards delete one character this way instead of sending a key event.
        // Routing it through sendKeyEvent applies the same mention rule, and the up event is sent
        // only if the down event returned true.
        if(beforeLength == 1 && afterLength == 0){
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
