/*
 * Computes a loan's monthly instalment, total repayment and interest from a typed loan amount, an
 * annual rate in percent and a term in months, and shows the results in the layout's views. Three
 * fields hold the shared state: ratePercent, termMonths and percentHasFocus. Two seekbars, two
 * text watchers and two focus listeners each update that state and then recompute every label and
 * result in the same way. A parse failure in any listener returns quietly and leaves the earlier
 * output on screen. Both seekbar listeners write the rate field, so its watcher runs inside them
 * and recomputes as well.
 */
package com.example.gurpinder.emicalculator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Holds the view references and calculator state as fields, because the anonymous listeners
 * created in onCreate all read and write them.
 */
public class MainActivity extends AppCompatActivity {
    EditText loanAmount;
    /**
     * Annual interest rate in percent, 10 until a seekbar moves or a rate is typed; dividing it by
     * 1200 gives the monthly rate as a fraction, so 12 becomes 0.01.
     */
    double ratePercent =10;
    SeekBar rateSeekBar;
    SeekBar termSeekBar;
    TextView yearsLabel,remainingMonthsLabel;
    EditText interestResult,percent;
    TextView totalPaidResult;
    TextView instalmentResult;
    TextView ratePercentLabel;
    TextView termMonthsLabel;
    Button resetButton;
    /**
     * Loan term in months, 10 until the term seekbar moves, after which it is exactly that
     * seekbar's progress.
     */
    int termMonths = 10;
    /**
     * Set true when the rate field gains focus and false when the loan field gains focus; losing
     * focus never changes it, so it records which of the two fields was focused last.
     */
    boolean percentHasFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every view must be looked up here before the listeners below are attached, since each
        // listener dereferences these fields.
        loanAmount =(EditText)findViewById(R.id.bill_value);
        percent=(EditText)findViewById(R.id.editsekbar);
        rateSeekBar =(SeekBar)findViewById(R.id.seekBar);
        termSeekBar =(SeekBar)findViewById(R.id.seekBar_one);
        yearsLabel=(TextView)findViewById(R.id.split_num);
        remainingMonthsLabel=(TextView)findViewById(R.id.tnumber);
        interestResult=(EditText)findViewById(R.id.total_to_pay_result);
        totalPaidResult =(TextView)findViewById(R.id.total_tip_result);
        instalmentResult =(TextView)findViewById(R.id.tip_per_person_result);
        ratePercentLabel=(TextView)findViewById(R.id.tip_percent);
        termMonthsLabel=(TextView)findViewById(R.id.split_number);
        rateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress counts hundredths of a percent, so 500 becomes 5.0 and 1234 becomes
                // 12.34.
                ratePercent= progress / 100.0;
                ratePercentLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",ratePercent))));
                // Setting this text runs the rate field's afterTextChanged at once, which parses
                // the text back into ratePercent and recomputes the results before the branches
                // below recompute them again.
                percent.setText(removeTrailingZero(String.valueOf(String.format("%.2f",ratePercent))));
                try {
                    // Which branch runs depends on which field was focused last; both compute the
                    // same figures from ratePercent, termMonths and the loan text.
                    if(percentHasFocus==false&&!loanAmount.getText().toString().equals("")){
                        double amount=Double.parseDouble(loanAmount.getText().toString());
                        // termMonths is divided as an int before widening, so 30 months shows 2
                        // years and 6 remaining months, never 2.5 years.
                        double years=termMonths/12;
                        double month= termMonths%12;
                        termMonthsLabel.setText(String.valueOf(termMonths));//number of months
                        yearsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        remainingMonthsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        // monthly instalment: P * (r + r / ((1 + r)^n - 1)) with r = annual rate / 1200
                        double emi = ((ratePercent/1200) + (ratePercent/1200)/(Math.pow(1 + (ratePercent/1200), Integer.parseInt(termMonthsLabel.getText().toString())) - 1)) * Double.parseDouble(loanAmount.getText().toString());
                        // Total repaid is the instalment times the months, which are read back
                        // from the label just set; for 100000 at 12% over 12 months the instalment
                        // is 8884.88 and the total is 106618.55.
                        double total_amount= Integer.parseInt(termMonthsLabel.getText().toString()) * emi;
                        instalmentResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalPaidResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        // Interest is the total minus the principal: 106618.55 − 100000 gives
                        // 6618.55.
                        interestResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(loanAmount.getText().toString()))))));
                    }
                    else if(percentHasFocus == true&& !percent.getText().toString().equals("")){
                        double rate =Double.parseDouble(percent.getText().toString());
                        double years=termMonths/12;
                        double month= termMonths%12;
                        termMonthsLabel.setText(String.valueOf(termMonths));//number of months
                        yearsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        remainingMonthsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((ratePercent/1200) + (ratePercent/1200)/(Math.pow(1 + (ratePercent/1200), Integer.parseInt(termMonthsLabel.getText().toString())) - 1)) * Double.parseDouble(loanAmount.getText().toString());
                        double total_amount= Integer.parseInt(termMonthsLabel.getText().toString()) * emi;
                        instalmentResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalPaidResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        interestResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(loanAmount.getText().toString()))))));
                    }

                }catch(NumberFormatException e){
                    // An empty or non-numeric field ends the update, so results computed earlier
                    // remain displayed.
                    return;
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        termSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress is used as the month count directly, so the reset value 30 means 30
                // months.
                termMonths= progress;
                try{
                    // The focus tests are the reverse of those in the rate seekbar listener, but
                    // both branches compute identically; an empty loan field makes the second
                    // branch throw on parsing.
                    if(percentHasFocus==true&&!loanAmount.getText().toString().equals("")){
                        double amount=Double.parseDouble(loanAmount.getText().toString());
                        double years=termMonths/12;
                        double month= termMonths%12;
                        termMonthsLabel.setText(String.valueOf(termMonths));//number of months
                        yearsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        remainingMonthsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((ratePercent/1200) + (ratePercent/1200)/(Math.pow(1 + (ratePercent/1200), Integer.parseInt(termMonthsLabel.getText().toString())) - 1)) * Double.parseDouble(loanAmount.getText().toString());
                        double total_amount= Integer.parseInt(termMonthsLabel.getText().toString()) * emi;
                        instalmentResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalPaidResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        interestResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(loanAmount.getText().toString()))))));
                    }
                    else if(percentHasFocus == false&& !percent.getText().toString().equals("")){
                        double rate=Double.parseDouble(percent.getText().toString());
                        double years=termMonths/12;
                        double month= termMonths%12;
                        termMonthsLabel.setText(String.valueOf(termMonths));//number of months
                        yearsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        remainingMonthsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((ratePercent/1200) + (ratePercent/1200)/(Math.pow(1 + (ratePercent/1200), Integer.parseInt(termMonthsLabel.getText().toString())) - 1)) * Double.parseDouble(loanAmount.getText().toString());
                        double total_amount= Integer.parseInt(termMonthsLabel.getText().toString()) * emi;
                        instalmentResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalPaidResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        interestResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(loanAmount.getText().toString()))))));
                    }

                    // Rewriting the rate text triggers the rate field's watcher, which recomputes
                    // once more with the new termMonths; this step is skipped when a parse above
                    // has thrown.
                    ratePercentLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",ratePercent))));
                    percent.setText(removeTrailingZero(String.valueOf(String.format("%.2f",ratePercent))));
                }catch(NumberFormatException e){
                    return;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        percent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus updates the flag, so moving focus to some other view leaves
                // the last value in place.
                if(hasFocus){
                    percentHasFocus=true;
                }
            }
        });

        percent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable editable) {
                // Every change to the rate text ends up here, whether typed by the user or written
                // by either seekbar listener.
                try{
                    if(editable.toString().equals("") && percentHasFocus == true && !editable.toString().equals("") && percentHasFocus == true){

                        double ratePercent = Double.parseDouble(percent.getText().toString());
                        double years = termMonths / 12;
                        double month = termMonths % 12;

                        ratePercentLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",ratePercent))));
                        termMonthsLabel.setText(String.valueOf(termMonths));//months
                        yearsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        remainingMonthsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((ratePercent/1200) + (ratePercent/1200)/(Math.pow(1 + (ratePercent/1200), Integer.parseInt(termMonthsLabel.getText().toString())) - 1)) * Integer.parseInt(loanAmount.getText().toString());
                        double total_amount= Integer.parseInt(termMonthsLabel.getText().toString()) * emi;
                        instalmentResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalPaidResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        interestResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Integer.parseInt(loanAmount.getText().toString()))))));

                    }
                    else{
                        // The typed rate goes into the field, so it stays the rate in use until
                        // the rate seekbar moves again. Empty or non-numeric text throws here, and
                        // the catch leaves every result as it was.
                        ratePercent = Double.parseDouble(percent.getText().toString());
                        // Same whole-year split as the seekbar listeners: 10 months gives 0 years
                        // and 10 months.
                        double years = termMonths / 12;
                        double month = termMonths % 12;

                        ratePercentLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",ratePercent))));
                        termMonthsLabel.setText(String.valueOf(termMonths));//months
                        yearsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        remainingMonthsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        // This recompute runs regardless of focus; it parses the loan text, so an
                        // empty loan field throws after the rate and term labels have already been
                        // updated.
                        double emi = ((ratePercent/1200) + (ratePercent/1200)/(Math.pow(1 + (ratePercent/1200), Integer.parseInt(termMonthsLabel.getText().toString())) - 1)) * Double.parseDouble(loanAmount.getText().toString());
                        double total_amount= Integer.parseInt(termMonthsLabel.getText().toString()) * emi;
                        instalmentResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalPaidResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        interestResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(loanAmount.getText().toString()))))));
                    }
                }
                catch(NumberFormatException e){
                    return;
                }
            }
        });
        // Gaining focus on the loan field makes the loan watcher below start recomputing on each
        // edit.
        loanAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    percentHasFocus=false;
                }
            }
        });
        loanAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    percentHasFocus=false;
                }
            }
        });
        loanAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits only recompute while the loan field was focused last; clearing the field
                // to empty also leaves the previous results displayed.
                if (!editable.toString().equals("") && percentHasFocus==false) {

                    try{
                        // Partial input such as "." fails to parse and returns, leaving the last
                        // good results.
                        double amount = Double.parseDouble(loanAmount.getText().toString());
                        double years = termMonths / 12;
                        double month = termMonths % 12;
                        termMonthsLabel.setText(String.valueOf(termMonths));//number of months
                        yearsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f", years))));//converted to years
                        remainingMonthsLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f", month))));//remaining months
                        double emi = ((ratePercent/1200) + (ratePercent/1200)/(Math.pow(1 + (ratePercent/1200), Integer.parseInt(termMonthsLabel.getText().toString())) - 1)) * Double.parseDouble(loanAmount.getText().toString());
                        double total_amount= Integer.parseInt(termMonthsLabel.getText().toString()) * emi;
                        instalmentResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalPaidResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        interestResult.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(loanAmount.getText().toString()))))));
                    }catch(NumberFormatException e){
                        return;
                    }

                }

            }
        });



        // Clears the inputs and results and puts both seekbars back at fixed starting positions.
        resetButton=(Button)findViewById(R.id.calculate_tips);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty loan amount there is nothing to reset, so the views and seekbars
                // stay unchanged.
                if (loanAmount.getText().toString().equals("") || loanAmount.getText().toString().isEmpty()) {
                    return;
                }

                // Clearing the loan text runs its watcher, which ignores empty text, so no
                // recompute happens here.
                loanAmount.setText("");
                interestResult.setText("");
                instalmentResult.setText("");
                totalPaidResult.setText("");
                // Moves the rate to 5% and the term to 30 months; when a position changes, its
                // listener runs and updates the rate and term labels, while the results stay blank
                // because the empty loan text fails to parse.
                rateSeekBar.setProgress(500);
                termSeekBar.setProgress(30);
            }

        });
    }

    /**
     * Drops a decimal part made only of zeros, so "5.00" becomes "5" while "5.50" and "12.34" are
     * returned unchanged.
     */
    public String removeTrailingZero(String value) {
        // Text without a dot, such as the month count "30", is returned as it is.
        if (!value.contains(".")) return value;
        int index = value.indexOf(".");
        // strip the fraction only when it consists of zeros
        value = value.substring(index + 1).matches("0+")? value.substring(0, index) : value;
        return value;
    }
}
