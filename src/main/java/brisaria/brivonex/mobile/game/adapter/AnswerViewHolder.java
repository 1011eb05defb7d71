/*
 * Caches an answer row's title layout and button as the row tag.
 */
package brisaria.brivonex.mobile.game.adapter;

import android.widget.Button;
import android.widget.LinearLayout;

final class AnswerViewHolder {
    LinearLayout titleLayout;
    Button button;
}
