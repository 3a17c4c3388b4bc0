/*
 * Holds direct references to the views of one inflated layout, rooted at the nested scroll view
 * that getRoot returns. Five numbered panels share one shape of a container, a row, four buttons
 * and three text views. The extra panel has three text views and a single button but no row, and a
 * recycler list stands as its own field. The constructor only stores what it receives.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

public final class ScrollPanelBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollRoot;

    /**
     * Belongs to no panel group and is reached only through this field, while scrollRoot also
     * backs getRoot.
     */
    @NonNull
    public final RecyclerView recyclerList;

    /**
     * Container of the first panel; the fields after it, up to secondPanel, belong to this panel.
     */
    @NonNull
    public final LinearLayoutCompat firstPanel;

    /**
     * Row view of the first panel; the declaration order that follows, three buttons, a text, the
     * fourth button, then two texts, repeats in each numbered panel.
     */
    @NonNull
    public final LinearLayoutCompat firstPanelRow;

    @NonNull
    public final MaterialButton firstPanelFirstButton;

    @NonNull
    public final MaterialButton firstPanelSecondButton;

    @NonNull
    public final MaterialButton firstPanelThirdButton;

    @NonNull
    public final MaterialTextView firstPanelFirstText;

    /**
     * Declared after the first text view rather than beside the other three buttons, and the
     * constructor takes it in the same position.
     */
    @NonNull
    public final MaterialButton firstPanelFourthButton;

    @NonNull
    public final MaterialTextView firstPanelSecondText;

    @NonNull
    public final MaterialTextView firstPanelThirdText;

    /**
     * Second panel, with the same field shape and order as the first.
     */
    @NonNull
    public final LinearLayoutCompat secondPanel;

    @NonNull
    public final LinearLayoutCompat secondPanelRow;

    @NonNull
    public final MaterialButton secondPanelFirstButton;

    @NonNull
    public final MaterialButton secondPanelSecondButton;

    @NonNull
    public final MaterialButton secondPanelThirdButton;

    @NonNull
    public final MaterialTextView secondPanelFirstText;

    @NonNull
    public final MaterialButton secondPanelFourthButton;

    @NonNull
    public final MaterialTextView secondPanelSecondText;

    @NonNull
    public final MaterialTextView secondPanelThirdText;

    /**
     * Third panel, with the same field shape and order as the first.
     */
    @NonNull
    public final LinearLayoutCompat thirdPanel;

    @NonNull
    public final LinearLayoutCompat thirdPanelRow;

    @NonNull
    public final MaterialButton thirdPanelFirstButton;

    @NonNull
    public final MaterialButton thirdPanelSecondButton;

    @NonNull
    public final MaterialButton thirdPanelThirdButton;

    @NonNull
    public final MaterialTextView thirdPanelFirstText;

    @NonNull
    public final MaterialButton thirdPanelFourthButton;

    @NonNull
    public final MaterialTextView thirdPanelSecondText;

    @NonNull
    public final MaterialTextView thirdPanelThirdText;

    /**
     * Fourth panel, with the same field shape and order as the first.
     */
    @NonNull
    public final LinearLayoutCompat fourthPanel;

    @NonNull
    public final LinearLayoutCompat fourthPanelRow;

    @NonNull
    public final MaterialButton fourthPanelFirstButton;

    @NonNull
    public final MaterialButton fourthPanelSecondButton;

    @NonNull
    public final MaterialButton fourthPanelThirdButton;

    @NonNull
    public final MaterialTextView fourthPanelFirstText;

    @NonNull
    public final MaterialButton fourthPanelFourthButton;

    @NonNull
    public final MaterialTextView fourthPanelSecondText;

    @NonNull
    public final MaterialTextView fourthPanelThirdText;

    /**
     * The extra panel breaks the pattern: it has no row and only one button, declared between its
     * second and third text views.
     */
    @NonNull
    public final LinearLayoutCompat extraPanel;

    @NonNull
    public final MaterialTextView extraPanelFirstText;

    @NonNull
    public final MaterialTextView extraPanelSecondText;

    @NonNull
    public final MaterialButton extraPanelButton;

    @NonNull
    public final MaterialTextView extraPanelThirdText;

    /**
     * The fifth panel comes after the extra panel in both field and parameter order but has the
     * shape of the numbered panels.
     */
    @NonNull
    public final LinearLayoutCompat fifthPanel;

    @NonNull
    public final LinearLayoutCompat fifthPanelRow;

    @NonNull
    public final MaterialButton fifthPanelFirstButton;

    @NonNull
    public final MaterialButton fifthPanelSecondButton;

    @NonNull
    public final MaterialButton fifthPanelThirdButton;

    @NonNull
    public final MaterialTextView fifthPanelFirstText;

    @NonNull
    public final MaterialButton fifthPanelFourthButton;

    @NonNull
    public final MaterialTextView fifthPanelSecondText;

    @NonNull
    public final MaterialTextView fifthPanelThirdText;

    /**
     * Parameters follow the field declaration order exactly; many neighbours share a type, so
     * swapping two of them still compiles and binds the wrong view with no error.
     */
    public ScrollPanelBinding(
            @NonNull NestedScrollView scrollRoot,
            @NonNull RecyclerView recyclerList,
            @NonNull LinearLayoutCompat firstPanel,
            @NonNull LinearLayoutCompat firstPanelRow,
            @NonNull MaterialButton firstPanelFirstButton,
            @NonNull MaterialButton firstPanelSecondButton,
            @NonNull MaterialButton firstPanelThirdButton,
            @NonNull MaterialTextView firstPanelFirstText,
            @NonNull MaterialButton firstPanelFourthButton,
            @NonNull MaterialTextView firstPanelSecondText,
            @NonNull MaterialTextView firstPanelThirdText,
            @NonNull LinearLayoutCompat secondPanel,
            @NonNull LinearLayoutCompat secondPanelRow,
            @NonNull MaterialButton secondPanelFirstButton,
            @NonNull MaterialButton secondPanelSecondButton,
            @NonNull MaterialButton secondPanelThirdButton,
            @NonNull MaterialTextView secondPanelFirstText,
            @NonNull MaterialButton secondPanelFourthButton,
            @NonNull MaterialTextView secondPanelSecondText,
            @NonNull MaterialTextView secondPanelThirdText,
            @NonNull LinearLayoutCompat thirdPanel,
            @NonNull LinearLayoutCompat thirdPanelRow,
            @NonNull MaterialButton thirdPanelFirstButton,
            @NonNull MaterialButton thirdPanelSecondButton,
            @NonNull MaterialButton thirdPanelThirdButton,
            @NonNull MaterialTextView thirdPanelFirstText,
            @NonNull MaterialButton thirdPanelFourthButton,
            @NonNull MaterialTextView thirdPanelSecondText,
            @NonNull MaterialTextView thirdPanelThirdText,
            @NonNull LinearLayoutCompat fourthPanel,
            @NonNull LinearLayoutCompat fourthPanelRow,
            @NonNull MaterialButton fourthPanelFirstButton,
            @NonNull MaterialButton fourthPanelSecondButton,
            @NonNull MaterialButton fourthPanelThirdButton,
            @NonNull MaterialTextView fourthPanelFirstText,
            @NonNull MaterialButton fourthPanelFourthButton,
            @NonNull MaterialTextView fourthPanelSecondText,
            @NonNull MaterialTextView fourthPanelThirdText,
            @NonNull LinearLayoutCompat extraPanel,
            @NonNull MaterialTextView extraPanelFirstText,
            @NonNull MaterialTextView extraPanelSecondText,
            @NonNull MaterialButton extraPanelButton,
            @NonNull MaterialTextView extraPanelThirdText,
            @NonNull LinearLayoutCompat fifthPanel,
            @NonNull LinearLayoutCompat fifthPanelRow,
            @NonNull MaterialButton fifthPanelFirstButton,
            @NonNull MaterialButton fifthPanelSecondButton,
            @NonNull MaterialButton fifthPanelThirdButton,
            @NonNull MaterialTextView fifthPanelFirstText,
            @NonNull MaterialButton fifthPanelFourthButton,
            @NonNull MaterialTextView fifthPanelSecondText,
            @NonNull MaterialTextView fifthPanelThirdText) {
        // Each reference is assigned exactly once, with no checks, and the fields are final, so
        // the binding cannot be pointed at other views later.
        this.scrollRoot = scrollRoot;
        this.recyclerList = recyclerList;
        this.firstPanel = firstPanel;
        this.firstPanelRow = firstPanelRow;
        this.firstPanelFirstButton = firstPanelFirstButton;
        this.firstPanelSecondButton = firstPanelSecondButton;
        this.firstPanelThirdButton = firstPanelThirdButton;
        this.firstPanelFirstText = firstPanelFirstText;
        this.firstPanelFourthButton = firstPanelFourthButton;
        this.firstPanelSecondText = firstPanelSecondText;
        this.firstPanelThirdText = firstPanelThirdText;
        this.secondPanel = secondPanel;
        this.secondPanelRow = secondPanelRow;
        this.secondPanelFirstButton = secondPanelFirstButton;
        this.secondPanelSecondButton = secondPanelSecondButton;
        this.secondPanelThirdButton = secondPanelThirdButton;
        this.secondPanelFirstText = secondPanelFirstText;
        this.secondPanelFourthButton = secondPanelFourthButton;
        this.secondPanelSecondText = secondPanelSecondText;
        this.secondPanelThirdText = secondPanelThirdText;
        this.thirdPanel = thirdPanel;
        this.thirdPanelRow = thirdPanelRow;
        this.thirdPanelFirstButton = thirdPanelFirstButton;
        this.thirdPanelSecondButton = thirdPanelSecondButton;
        this.thirdPanelThirdButton = thirdPanelThirdButton;
        this.thirdPanelFirstText = thirdPanelFirstText;
        this.thirdPanelFourthButton = thirdPanelFourthButton;
        this.thirdPanelSecondText = thirdPanelSecondText;
        this.thirdPanelThirdText = thirdPanelThirdText;
        this.fourthPanel = fourthPanel;
        this.fourthPanelRow = fourthPanelRow;
        this.fourthPanelFirstButton = fourthPanelFirstButton;
        this.fourthPanelSecondButton = fourthPanelSecondButton;
        this.fourthPanelThirdButton = fourthPanelThirdButton;
        this.fourthPanelFirstText = fourthPanelFirstText;
        this.fourthPanelFourthButton = fourthPanelFourthButton;
        this.fourthPanelSecondText = fourthPanelSecondText;
        this.fourthPanelThirdText = fourthPanelThirdText;
        this.extraPanel = extraPanel;
        this.extraPanelFirstText = extraPanelFirstText;
        this.extraPanelSecondText = extraPanelSecondText;
        this.extraPanelButton = extraPanelButton;
        this.extraPanelThirdText = extraPanelThirdText;
        this.fifthPanel = fifthPanel;
        this.fifthPanelRow = fifthPanelRow;
        this.fifthPanelFirstButton = fifthPanelFirstButton;
        this.fifthPanelSecondButton = fifthPanelSecondButton;
        this.fifthPanelThirdButton = fifthPanelThirdButton;
        this.fifthPanelFirstText = fifthPanelFirstText;
        this.fifthPanelFourthButton = fifthPanelFourthButton;
        this.fifthPanelSecondText = fifthPanelSecondText;
        this.fifthPanelThirdText = fifthPanelThirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Under the ViewBinding contract this is the layout's outermost view, here the scroll view
        // given first to the constructor.
        return scrollRoot;
    }
}
