/*
 * Keeps the calculator layout's views in one object so each is looked up once: bind forwards to
 * the constructor, which runs findViewById on the given root for every field and stores the
 * results in final fields. getRoot hands back that same root, and nothing here changes after
 * construction.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;

/**
 * The views of the calculator layout (activity_calculator), found once in bind: the display and
 * the approximation sign, the header, the ten digits, the decimal key, the four operations and
 * the five commands (ok, cancel, back, clear and one more), which carry their meaning in their tags.
 */
public final class CalculatorViews {
    public final View root;
    public final TextView display;
    public final TextView approxSign;
    public final TextView headerText;
    public final Button decimalButton;
    public final Button digit0, digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9;
    public final Button opButton1, opButton2, opButton3, opButton4;
    public final Button actionButton1, actionButton2, actionButton3, actionButton4, actionButton5;

    /**
     * Each lookup searches the whole tree under root; an id the inflated layout lacks leaves its
     * field null instead of failing here, so the error surfaces later, when a caller touches that
     * field.
     */
    public CalculatorViews(View root) {
        this.root = root;
        display = root.findViewById(R.id.calculator_display);
        approxSign = root.findViewById(R.id.calculator_approx_sign);
        headerText = root.findViewById(R.id.calculator_header);
        decimalButton = root.findViewById(R.id.calculator_decimal);
        digit0 = root.findViewById(R.id.calculator_digit_0);
        digit1 = root.findViewById(R.id.calculator_digit_1);
        digit2 = root.findViewById(R.id.calculator_digit_2);
        digit3 = root.findViewById(R.id.calculator_digit_3);
        digit4 = root.findViewById(R.id.calculator_digit_4);
        digit5 = root.findViewById(R.id.calculator_digit_5);
        digit6 = root.findViewById(R.id.calculator_digit_6);
        digit7 = root.findViewById(R.id.calculator_digit_7);
        digit8 = root.findViewById(R.id.calculator_digit_8);
        digit9 = root.findViewById(R.id.calculator_digit_9);
        opButton1 = root.findViewById(R.id.calculator_op_1);
        opButton2 = root.findViewById(R.id.calculator_op_2);
        opButton3 = root.findViewById(R.id.calculator_op_3);
        opButton4 = root.findViewById(R.id.calculator_op_4);
        actionButton1 = root.findViewById(R.id.calculator_action_1);
        actionButton2 = root.findViewById(R.id.calculator_action_2);
        actionButton3 = root.findViewById(R.id.calculator_action_3);
        actionButton4 = root.findViewById(R.id.calculator_action_4);
        actionButton5 = root.findViewById(R.id.calculator_action_5);
    }

    /**
     * Does no inflation of its own, so root must already hold the calculator layout; every call
     * builds a new object and repeats all the lookups.
     */
    public static CalculatorViews bind(View root) {
        return new CalculatorViews(root);
    }

    /**
     * Returns exactly the view that was passed to bind or the constructor.
     */
    public View getRoot() {
        return root;
    }
}
