/*
 * Handles the buttons of a text input dialog, with the type code choosing the action. Type 0
 * pastes the trimmed clipboard text, or shows a toast when the clipboard is null or empty. Type 1
 * clears the field. Any other type fills in a fixed configuration address. The paste and fill
 * actions then place the cursor at the end of the text.
 */
package unnamed;

import android.view.View;

import com.fengshao.android.inbox.R;
import com.google.android.material.textfield.TextInputEditText;

public final class InputClickListener implements View.OnClickListener {
   public final int type;
   public final InputDialogBinding binding;

   public InputClickListener(InputDialogBinding binding, int type) {
      this.type = type;
      this.binding = binding;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0: {
            CharSequence clip = ClipboardHelper.getText();
            if (clip != null && clip.length() != 0) {
               InputDialogBinding dialog = this.binding;
               dialog.input.setText(clip.toString().trim());
               TextInputEditText input = dialog.input;
               int selection;
               // getText can be null, in which case the cursor goes to 0; otherwise it goes after
               // the last character.
               if (input.getText() != null) {
                  selection = dialog.input.getText().length();
               } else {
                  selection = 0;
               }

               input.setSelection(selection);
            } else {
               MediaSecret.showToast(R.string.link_clipboard_empty);
            }
            break;
         }
         case 1:
            this.binding.input.setText("");
            break;
         default:
            InputDialogBinding dialog = this.binding;
            dialog.input.setText("https://config.example");
            TextInputEditText input = dialog.input;
            int selection;
            if (dialog.input.getText() != null) {
               selection = dialog.input.getText().length();
            } else {
               selection = 0;
            }

            input.setSelection(selection);
      }
   }
}
