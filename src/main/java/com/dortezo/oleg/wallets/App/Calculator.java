/*
 * Runs a one-operator calculator whose only working state is the display string, and returns the
 * result as a BigDecimal to the screen that opened it. Intent extras set the decimal places,
 * header and starting amount. Four listeners route button taps by view tag: digits, operators, the
 * decimal separator and commands. The helpers that find the operator and operands re-parse the
 * display each time and treat a leading "-" as a sign rather than an operator. calculate()
 * evaluates the expression, cuts it to minorUnits decimals, shows "≈" when non-zero digits were
 * dropped, stores the value in amount and writes it back formatted.
 */
package com.dortezo.oleg.wallets.App;

import app.gallery.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Objects;

import databinding.CalculatorViews;

public class Calculator extends AppCompatActivity {

    /**
     * Zero means "no decimals" when compared with minorUnits, and it is the missing-value default
     * for the ExchangeRateDecimalPlaces extra.
     */
    private static final int DEFAULT_VALUE = 0;
    public CalculatorViews views;
    /**
     * Number of decimal places kept by calculate() and by the display format; it also caps how
     * many digits can be typed after the separator in the right operand.
     */
    public int minorUnits;
    public boolean negativeAllowed = false;
    /**
     * Starts as "."; onCreate replaces it with the AppUtils separator when the default
     * NumberFormat is a DecimalFormat.
     */
    public String source, decimalSeparator = ".";
    public Intent intent;
    public DecimalFormat decimalFormat;
    /**
     * Last calculated value; it is returned under "AmountValue", and NumberClickListener reads its
     * sign.
     */
    public BigDecimal amount = BigDecimal.ZERO;


    public final void appendText(String text) {
        String updatedText = getDisplayText() + text;
        views.display.setText(updatedText);
    }

    /**
     * Counts every character after the first separator, so "12.345" with "." gives 3.
     */
    public final int countDecimals(String amount){
        if (!amount.contains(decimalSeparator)) {
            return 0; // если запятой нет, вернем 0
        }
        String decimalNumbers = amount.substring(amount.indexOf(decimalSeparator) + 1);
        return decimalNumbers.length();
    }
    /**
     * A sign with one digit, such as "-5", goes straight to "0" instead of leaving a lone "-";
     * "123" becomes "12", and a single character becomes "0".
     */
    public final void deleteLastChar() {
        if (getDisplayText().length() == 2 && getDisplayText().charAt(0) == "-".charAt(0)){
            views.display.setText("0");
        }else if (getDisplayText().length() > 1) {
            views.display.setText(getDisplayText().substring(0, getDisplayText().length() - 1));
    } else {
            views.display.setText("0");
        }
    }

    public final String getDisplayText() {
        return views.display.getText().toString();
    }

    /**
     * With a leading minus, the operator is searched for after the sign. For "-5-3", the text
     * "5-3" yields "5", and the sign is put back to give "-5".
     */
    public final String getLeftOperand() {
        if (!hasOperator()) {
            return getDisplayText();
        }

        if (getDisplayText().charAt(0) == "-".charAt(0)) {
            return "-" + getDisplayText().substring(1).substring(0, getDisplayText().substring(1).indexOf(getOperator()));
        } else {
            return getDisplayText().substring(0, getDisplayText().indexOf(getOperator()));
        }
    }

    /**
     * Whatever is left after removing digits and the separator is treated as the operator.
     * "12.5×3" gives "×", and "-5-3" gives "-" because the sign is removed first.
     */
    public final String getOperator() {
        String displayText = getDisplayText();
        if (displayText.charAt(0) == "-".charAt(0)) {
            displayText = displayText.substring(1);
        }
        return displayText.replaceAll("[0-9" + decimalSeparator + "]", "");
    }

    /**
     * For "-5-3", the part after the operator in "5-3" gives "3". A display ending in an operator,
     * such as "5+", gives "", which calculate() treats as nothing to compute.
     */
    public final String getRightOperand() {
        if (!hasOperator()) {
            return "";
        }

        if (getDisplayText().charAt(0) == "-".charAt(0)) {
            return getDisplayText().substring(1).substring(getDisplayText().substring(1).indexOf(getOperator()) + 1);
        } else {
            return getDisplayText().substring(getDisplayText().indexOf(getOperator()) + 1);
        }
    }

    public final boolean endsWithOperator() {
        String displayText = getDisplayText();
        // An empty display is treated as "0", so reading the last character cannot fail.
        if (displayText.length() == 0) {
            displayText = "0";
        }

        char lastChar = displayText.charAt(displayText.length() - 1);
        return lastChar == "+".charAt(0) ||
                lastChar == "-".charAt(0) ||
                lastChar == "×".charAt(0) ||
                lastChar == "÷".charAt(0);
    }

    public final boolean hasOperator() {
        String displayText = getDisplayText();
        // The first character is skipped, so a leading minus sign is not counted as an operator.
        displayText = displayText.substring(1);
        return displayText.contains("+") ||
                displayText.contains("-") ||
                displayText.contains("×") ||
                displayText.contains("÷");
    }

    /**
     * Operators are ignored while the display is "0". A trailing operator is swapped, so "5+" then
     * "×" gives "5×". A complete expression is evaluated first, so "5+3" then "-" shows "8-". A
     * failed calculation, such as division by zero, appends nothing.
     */
    public final void inputKey(String key) {
        if (!getDisplayText().equals("0")) {
            if (endsWithOperator()) {
                replaceLastChar(key);

            } else {
                if (hasOperator()) {
                    if (!calculate())
                        return;
                }
                String displayText = getDisplayText();
                if (!displayText.contains("÷0"))
                    appendText(key);
            }
        }
    }

    public final void replaceLastChar(String text) {
        String newText = getDisplayText();
        newText = newText.substring(0, newText.length() - 1) + text;
        views.display.setText(newText);
    }

    /**
     * Returns false only on division by zero, leaving both amount and the display unchanged. With
     * no operator, it only parses the display into amount. With an operator but no right operand,
     * it changes nothing.
     */
    public final boolean calculate() {
        String operator = getOperator();
        if (operator.equals("")) {
            amount = BigDecimal.valueOf(AppUtils.parseLocalNumber(getDisplayText()));
            return true;
        }

        String leftOperand = getLeftOperand();
        String rightOperand = getRightOperand();
        if (rightOperand.length() == 0) {
            return true;
        }

        BigDecimal n1 = BigDecimal.valueOf(AppUtils.parseLocalNumber(leftOperand));
        BigDecimal n2 = BigDecimal.valueOf(AppUtils.parseLocalNumber(rightOperand));
        switch (operator) {
            case "+":
                amount = n1.add(n2);
                break;

            case "-":
                amount = n1.subtract(n2);
                break;

            case "×":
                amount = n1.multiply(n2);
                break;

            case "÷":
                if (n2.compareTo(BigDecimal.ZERO) != 0) {
                    // Division keeps 7 decimals, truncated: 1÷3 gives 0.3333333 before the
                    // minorUnits cut.
                    amount = n1.divide(n2, 7, RoundingMode.DOWN);
                }else {
                    Toast.makeText(this.getApplicationContext(),R.string.calculator_error,Toast.LENGTH_SHORT).show();
                    return false;}
                break;

            default:
                views.display.setText(R.string.calculator_unknown_op);
        }
        BigDecimal subtraction = amount.remainder(BigDecimal.ONE).abs();
        // A zero fraction becomes a scale-0 zero, so its plain string is just "0" and the block
        // below is skipped for whole results.
        subtraction = subtraction.signum() == 0 ? new BigDecimal(BigInteger.ZERO,0):subtraction.stripTrailingZeros();
        if (subtraction.toPlainString().length() > 1){
            BigDecimal subTemp = amount.remainder(BigDecimal.ONE).abs();
            subTemp = subTemp.signum() == 0 ? new BigDecimal(BigInteger.ZERO,0):subTemp.stripTrailingZeros();
            // Dropping "0." leaves only the fraction digits. For 10÷3 with minorUnits 2, "3333333"
            // has 7 digits, which is more than 2, so "≈" is shown and the amount becomes 3.33. For
            // 2.5, the single digit "5" fits, and the sign is cleared.
            String numberToCheck = subTemp.toPlainString().substring(2);
            BigInteger i = new BigInteger(numberToCheck);
            if (numberToCheck.length() > minorUnits && i.signum() > 0){
                views.approxSign.setText("\u2248");
                amount = amount.setScale(minorUnits,RoundingMode.DOWN);
            }else{
                views.approxSign.setText("");
            }
        }
        // Every result is truncated to minorUnits, even when the fraction was short enough, so the
        // stored amount and the formatted display agree.
        amount = amount.setScale(minorUnits,RoundingMode.DOWN);
        views.display.setText(decimalFormat.format(amount));
        return true;
    }

    /**
     * Handles the "ok", "cancel", "back" and "clear" tags; any other tag throws.
     */
    private static final class CommandClickListener implements View.OnClickListener {
        private final Calculator calculator;

        private CommandClickListener(Calculator calculator) {
            this.calculator = Objects.requireNonNull(calculator);
        }

        @Override
        public void onClick(View buttonView) {
            String tag = (String) buttonView.getTag();
            assert tag != null : "This method should only be called on View instances with String tags.";

            switch (tag) {
                case "ok":
                    // If the calculation fails, the screen stays open. The result is attached only
                    // when the launching intent carried extras, but a successful "ok" always
                    // finishes.
                    if (calculator.calculate()){
                        if (calculator.getIntent().getExtras() != null){
                            // The value goes back under the same "AmountValue" key that onCreate
                            // reads as input, on the intent this screen was started with.
                            calculator.intent.putExtra("AmountValue", calculator.amount);
                            calculator.setResult(Activity.RESULT_OK, calculator.intent);
                        }
                        calculator.finish();
                    }
                    break;

                case "cancel":
                    calculator.finish();
                    break;

                case "back":
                    calculator.deleteLastChar();
                    break;

                case "clear":
                    // Clearing resets the stored amount as well, so a negative amount no longer
                    // makes the next digit start a subtraction.
                    calculator.amount = BigDecimal.ZERO;
                    calculator.views.display.setText(calculator.decimalFormat.format(calculator.amount));
                    calculator.views.approxSign.setText("");
                    break;

                default:
                    throw new IllegalArgumentException("unexpected tag: " + tag);
            }
        }
    }

    /**
     * Appends the tapped digit's tag to the display, after checking the right operand's decimal
     * limit when an operator is present.
     */
    private static final class NumberClickListener implements View.OnClickListener {
        private final Calculator calculator;

        private NumberClickListener(Calculator calculator) {
            this.calculator = Objects.requireNonNull(calculator);
        }

        @Override
        public void onClick(View buttonView) {
            String tag = (String) buttonView.getTag();
            assert tag != null : "This method should only be called on View instances with String tags.";
            assert tag.length() == 1 : "This method should only be called on tags with one character.";

            if (!calculator.getDisplayText().equals("0")) {
                if (calculator.hasOperator()) {
                    // calculate() only checks here that the expression can be worked out; the
                    // typed expression stays on the display so the digit extends its right operand.
                    String typed = calculator.getDisplayText();
                    boolean calculatePass = calculator.calculate();
                    calculator.views.display.setText(typed);
                    // With minorUnits 2 and a right operand of "1.25", the count is 2, which is
                    // not below 2, so the digit is rejected. The left operand is not limited here.
                    boolean spaceAllow = calculator.countDecimals(calculator.getRightOperand()) < calculator.minorUnits;
                    if (!calculatePass || !spaceAllow)
                        return;
                } else if (calculator.amount.compareTo(BigDecimal.ZERO) < 0){
                    calculator.appendText("-");
                }
            }
            calculator.appendText(buttonView.getTag() + "");
        }

    }

    private static final class OperationClickListener implements View.OnClickListener {
        private final Calculator calculator;

        private OperationClickListener(Calculator calculator) {
            this.calculator = Objects.requireNonNull(calculator);
        }

        @Override
        public void onClick(View buttonView) {
            String tag = (String) buttonView.getTag();
            assert tag != null : "This method should only be called on View instances with String tags.";
            assert tag.length() == 1 : "This method should only be called on tags with one character.";

            // Operator handling, including evaluation of a finished expression, is left to
            // inputKey.
            calculator.inputKey(buttonView.getTag() + "");
        }
    }

    private static final class DecimalClickListener implements View.OnClickListener {

        private final Calculator calculator;

        private DecimalClickListener(Calculator calculator) {
            this.calculator = Objects.requireNonNull(calculator);
        }

        @Override
        public void onClick(View buttonView) {

            String tag = (String) buttonView.getTag();
            assert tag != null : "This method should only be called on View instances with String tags.";
            assert tag.length() == 1 : "This method should only be called on tags with one character.";
            // No separator is allowed when minorUnits is 0, or when the right operand already has
            // the full number of decimals.
            if (calculator.minorUnits != DEFAULT_VALUE && (!calculator.hasOperator() || (calculator.hasOperator() && calculator.countDecimals(calculator.getRightOperand()) < calculator.minorUnits))) {
                // Only the operand being typed is checked for an existing separator: the right
                // operand if there is an operator, otherwise the whole display.
                if (!(calculator.hasOperator() ? calculator.getRightOperand() : calculator.getDisplayText()).contains(calculator.decimalSeparator)) {
                    // After an operator, a leading zero is inserted, so "5+" becomes "5+0." when
                    // the separator is ".".
                    if (calculator.endsWithOperator() || calculator.getDisplayText().equals("0")) {
                        calculator.appendText(
                                "0" + calculator.decimalSeparator);
                    } else {
                        calculator.appendText(calculator.decimalSeparator);
                    }

                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, because setContentView attaches the root afterwards.
        View calculatorInput = getLayoutInflater().inflate(R.layout.activity_calculator,null,false);

        views = CalculatorViews.bind(calculatorInput);
        setContentView(views.getRoot());
        NumberFormat numberFormat = NumberFormat.getInstance();
        if (numberFormat instanceof DecimalFormat){
            decimalSeparator = AppUtils.getDecimalSeparator2();
        }
        views.decimalButton.setText(decimalSeparator);
        intent = getIntent();
        source = intent.getStringExtra("Source");
        negativeAllowed = intent.getBooleanExtra("NegativeAllowed",false);
        if (intent.getStringExtra("Header") != null){
        String headerString = getResources().getString(R.string.calculator_for,intent.getStringExtra("Header")+ " ");
        views.headerText.setText(headerString);
    }
        // MinorUnits defaults to 2. When ExchangeRateDecimalPlaces is present and non-zero, it
        // replaces MinorUnits.
        minorUnits = intent.getIntExtra("MinorUnits",2);
        if (intent.getIntExtra("ExchangeRateDecimalPlaces",DEFAULT_VALUE) != DEFAULT_VALUE)
            minorUnits = intent.getIntExtra("ExchangeRateDecimalPlaces",7);
        // The starting value must be sent as a BigDecimal under "AmountValue".
        amount = (BigDecimal) intent.getSerializableExtra("AmountValue");
        // minorUnits 2 gives "##.##", which shows 3.10 as "3.1" and 3.00 as "3". With 0 decimals,
        // the pattern is "##" and the separator button is disabled.
        StringBuilder numberFormatString = new StringBuilder("##");
        if (minorUnits > 0){
            // "." is the pattern's decimal separator placeholder, not the locale one
            numberFormatString.append(".");
            for (int i = 0; i < minorUnits; i++) {
                numberFormatString.append("#");
            }
        }else
            views.decimalButton.setEnabled(false);

        decimalFormat = new DecimalFormat(numberFormatString.toString());
        // DOWN makes the display truncate in the same way as calculate()'s setScale, instead of
        // rounding up.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        views.display.setText(decimalFormat.format(amount));

        // One instance of each listener is shared by all buttons of its kind; each tap is told
        // apart by the button's tag.
        NumberClickListener numberClickListener = new NumberClickListener(this);
        OperationClickListener operationClickListener = new OperationClickListener(this);
        DecimalClickListener decimalClickListener = new DecimalClickListener(this);
        CommandClickListener commandClickListener = new CommandClickListener(this);
        views.digit0.setOnClickListener(numberClickListener);
        views.digit1.setOnClickListener(numberClickListener);
        views.digit2.setOnClickListener(numberClickListener);
        views.digit3.setOnClickListener(numberClickListener);
        views.digit4.setOnClickListener(numberClickListener);
        views.digit5.setOnClickListener(numberClickListener);
        views.digit6.setOnClickListener(numberClickListener);
        views.digit7.setOnClickListener(numberClickListener);
        views.digit8.setOnClickListener(numberClickListener);
        views.digit9.setOnClickListener(numberClickListener);
        views.decimalButton.setOnClickListener(decimalClickListener);
        views.opButton1.setOnClickListener(operationClickListener);
        views.opButton2.setOnClickListener(operationClickListener);
        views.opButton3.setOnClickListener(operationClickListener);
        views.opButton4.setOnClickListener(operationClickListener);
        views.actionButton1.setOnClickListener(commandClickListener);
        views.actionButton2.setOnClickListener(commandClickListener);
        views.actionButton3.setOnClickListener(commandClickListener);
        views.actionButton4.setOnClickListener(commandClickListener);
        views.actionButton5.setOnClickListener(commandClickListener);
    }
}
