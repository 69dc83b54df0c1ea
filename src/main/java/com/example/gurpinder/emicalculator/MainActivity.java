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

public class MainActivity extends AppCompatActivity {
    EditText totalBillAmount;
    /**
     * This is the annual rate in percent used until the rate seekbar moves.
     */
    double tipPercentValue =10;
    SeekBar tipPercent;
    SeekBar tipsNumberOfPeople;
    TextView months,tmoths;//months and years
    EditText totalAmountToBePaid,percent;
    TextView totalAmountOfTipsToBePaid;
    TextView tipsPerPerson;
    TextView tipPercentLabel;
    TextView splitNumberLabel;
    Button calculateTips;
    /**
     * This is the loan term in months used until the term seekbar moves.
     */
    int tipsForNumberOfPeople = 10;
    /**
     * True once the percent box has gained focus, false once the bill box has. It starts false, so
     * the bill-driven branches apply first.
     */
    boolean total_amount_focus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        totalBillAmount =(EditText)findViewById(R.id.bill_value);
        percent=(EditText)findViewById(R.id.editsekbar);
        tipPercent =(SeekBar)findViewById(R.id.seekBar);
        tipsNumberOfPeople =(SeekBar)findViewById(R.id.seekBar_one);
        months=(TextView)findViewById(R.id.split_num);
        tmoths=(TextView)findViewById(R.id.tnumber);
        totalAmountToBePaid=(EditText)findViewById(R.id.total_to_pay_result);
        totalAmountOfTipsToBePaid =(TextView)findViewById(R.id.total_tip_result);
        tipsPerPerson =(TextView)findViewById(R.id.tip_per_person_result);
        tipPercentLabel=(TextView)findViewById(R.id.tip_percent);
        splitNumberLabel=(TextView)findViewById(R.id.split_number);
        tipPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress is the annual rate in hundredths of a percent, so progress 500 gives
                // 5.0. This field is the only rate the seekbar and bill listeners use.
                tipPercentValue= (float)(progress)/ 100.0;
                tipPercentLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",tipPercentValue))));
                // Writing the rate into the percent box fires that box's TextWatcher, which
                // parses the two-decimal text and recomputes every result again.
                percent.setText(removeTrailingZero(String.valueOf(String.format("%.2f",tipPercentValue))));
                try {
                    if(total_amount_focus==false&&!totalBillAmount.getText().toString().equals("")){
                        double amount=Double.parseDouble(totalBillAmount.getText().toString());
                        // This is integer division done before widening to double, so 30 months
                        // gives 2.0 years and 6.0 remaining months.
                        double years=tipsForNumberOfPeople/12;
                        double month= tipsForNumberOfPeople%12;
                        // This label must be written before the instalment is computed, because
                        // the formula below reads the month count back from this label's text.
                        splitNumberLabel.setText(String.valueOf(tipsForNumberOfPeople));//number of months
                        months.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        tmoths.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        // monthly instalment: P * (r + r / ((1 + r)^n - 1)) with r = annual rate / 1200
                        double emi = ((tipPercentValue/1200) + (tipPercentValue/1200)/(Math.pow(1 + (tipPercentValue/1200), Integer.parseInt(splitNumberLabel.getText().toString())) - 1)) * Double.parseDouble(totalBillAmount.getText().toString());
                        // This is the instalment times the month count: 88.85 * 12 = 1066.19 in
                        // the example above.
                        double total_amount= Integer.parseInt(splitNumberLabel.getText().toString()) * emi;
                        tipsPerPerson.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalAmountOfTipsToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        // The principal is subtracted from the total, leaving the interest part:
                        // 1066.19 - 1000 = 66.19 in the example above.
                        totalAmountToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(totalBillAmount.getText().toString()))))));
                    }
                    else if(total_amount_focus == true&& !percent.getText().toString().equals("")){
                        double amount =Double.parseDouble(percent.getText().toString());
                        double years=tipsForNumberOfPeople/12;
                        double month= tipsForNumberOfPeople%12;
                        splitNumberLabel.setText(String.valueOf(tipsForNumberOfPeople));//number of months
                        months.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        tmoths.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((tipPercentValue/1200) + (tipPercentValue/1200)/(Math.pow(1 + (tipPercentValue/1200), Integer.parseInt(splitNumberLabel.getText().toString())) - 1)) * Double.parseDouble(totalBillAmount.getText().toString());
                        double total_amount= Integer.parseInt(splitNumberLabel.getText().toString()) * emi;
                        tipsPerPerson.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalAmountOfTipsToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        totalAmountToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(totalBillAmount.getText().toString()))))));
                    }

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



        tipsNumberOfPeople.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The raw progress is used directly as the number of months.
                tipsForNumberOfPeople= progress;
                try{
                    if(total_amount_focus==true&&!totalBillAmount.getText().toString().equals("")){
                        double amount=Double.parseDouble(totalBillAmount.getText().toString());
                        double years=tipsForNumberOfPeople/12;
                        double month= tipsForNumberOfPeople%12;
                        splitNumberLabel.setText(String.valueOf(tipsForNumberOfPeople));//number of months
                        months.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        tmoths.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((tipPercentValue/1200) + (tipPercentValue/1200)/(Math.pow(1 + (tipPercentValue/1200), Integer.parseInt(splitNumberLabel.getText().toString())) - 1)) * Double.parseDouble(totalBillAmount.getText().toString());
                        double total_amount= Integer.parseInt(splitNumberLabel.getText().toString()) * emi;
                        tipsPerPerson.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalAmountOfTipsToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        totalAmountToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(totalBillAmount.getText().toString()))))));
                    }
                    else if(total_amount_focus == false&& !percent.getText().toString().equals("")){
                        double amount=Double.parseDouble(percent.getText().toString());
                        double years=tipsForNumberOfPeople/12;
                        double month= tipsForNumberOfPeople%12;
                        splitNumberLabel.setText(String.valueOf(tipsForNumberOfPeople));//number of months
                        months.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        tmoths.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((tipPercentValue/1200) + (tipPercentValue/1200)/(Math.pow(1 + (tipPercentValue/1200), Integer.parseInt(splitNumberLabel.getText().toString())) - 1)) * Double.parseDouble(totalBillAmount.getText().toString());
                        double total_amount= Integer.parseInt(splitNumberLabel.getText().toString()) * emi;
                        tipsPerPerson.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalAmountOfTipsToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        totalAmountToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(totalBillAmount.getText().toString()))))));
                    }

                    tipPercentLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",tipPercentValue))));
                    percent.setText(removeTrailingZero(String.valueOf(String.format("%.2f",tipPercentValue))));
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
                if(hasFocus){
                    total_amount_focus=true;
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
                try{
                    if(editable.toString().equals("") && total_amount_focus == true && !editable.toString().equals("") && total_amount_focus == true){

                        double tipPercentValue = Double.parseDouble(percent.getText().toString());
                        double years = tipsForNumberOfPeople / 12;
                        double month = tipsForNumberOfPeople % 12;

                        tipPercentLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",tipPercentValue))));
                        splitNumberLabel.setText(String.valueOf(tipsForNumberOfPeople));//months
                        months.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        tmoths.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((tipPercentValue/1200) + (tipPercentValue/1200)/(Math.pow(1 + (tipPercentValue/1200), Integer.parseInt(splitNumberLabel.getText().toString())) - 1)) * Integer.parseInt(totalBillAmount.getText().toString());
                        double total_amount= Integer.parseInt(splitNumberLabel.getText().toString()) * emi;
                        tipsPerPerson.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalAmountOfTipsToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        totalAmountToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Integer.parseInt(totalBillAmount.getText().toString()))))));

                    }
                    else{
                        // The typed rate goes into the field, so it stays the rate in use until
                        // the rate seekbar moves again. Empty or non-numeric text throws here, and
                        // the catch leaves every result as it was.
                        tipPercentValue = Double.parseDouble(percent.getText().toString());
                        double years = tipsForNumberOfPeople / 12;
                        double month = tipsForNumberOfPeople % 12;

                        tipPercentLabel.setText(removeTrailingZero(String.valueOf(String.format("%.2f",tipPercentValue))));
                        splitNumberLabel.setText(String.valueOf(tipsForNumberOfPeople));//months
                        months.setText(removeTrailingZero(String.valueOf(String.format("%.2f",years))));//converted to years
                        tmoths.setText(removeTrailingZero(String.valueOf(String.format("%.2f",month))));//remaining months
                        double emi = ((tipPercentValue/1200) + (tipPercentValue/1200)/(Math.pow(1 + (tipPercentValue/1200), Integer.parseInt(splitNumberLabel.getText().toString())) - 1)) * Double.parseDouble(totalBillAmount.getText().toString());
                        double total_amount= Integer.parseInt(splitNumberLabel.getText().toString()) * emi;
                        tipsPerPerson.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalAmountOfTipsToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        totalAmountToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(totalBillAmount.getText().toString()))))));
                    }
                }
                catch(NumberFormatException e){
                    return;
                }
            }
        });
        totalBillAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    total_amount_focus=false;
                }
            }
        });
        totalBillAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    total_amount_focus=false;
                }
            }
        });
        totalBillAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs only while the bill box was the last to gain focus, so programmatic
                // changes made while the percent box has focus do not recompute here.
                if (!editable.toString().equals("") && total_amount_focus==false) {

                    try{
                        double totalAmountOfBill = Double.parseDouble(totalBillAmount.getText().toString());
                        double years = tipsForNumberOfPeople / 12;
                        double month = tipsForNumberOfPeople % 12;
                        splitNumberLabel.setText(String.valueOf(tipsForNumberOfPeople));//number of months
                        months.setText(removeTrailingZero(String.valueOf(String.format("%.2f", years))));//converted to years
                        tmoths.setText(removeTrailingZero(String.valueOf(String.format("%.2f", month))));//remaining months
                        double emi = ((tipPercentValue/1200) + (tipPercentValue/1200)/(Math.pow(1 + (tipPercentValue/1200), Integer.parseInt(splitNumberLabel.getText().toString())) - 1)) * Double.parseDouble(totalBillAmount.getText().toString());
                        double total_amount= Integer.parseInt(splitNumberLabel.getText().toString()) * emi;
                        tipsPerPerson.setText(removeTrailingZero(String.valueOf(String.format("%.2f",emi))));
                        totalAmountOfTipsToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f",(total_amount)))));
                        totalAmountToBePaid.setText(removeTrailingZero(String.valueOf(String.format("%.2f", total_amount-(Double.parseDouble(totalBillAmount.getText().toString()))))));
                    }catch(NumberFormatException e){
                        return;
                    }

                }

            }
        });



        calculateTips=(Button)findViewById(R.id.calculate_tips);

        calculateTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty bill leaves everything untouched, so the reset only happens after a
                // value was entered.
                if (totalBillAmount.getText().toString().equals("") || totalBillAmount.getText().toString().isEmpty()) {
                    return;
                }

                // The bill is cleared before the seekbars move, so their change callbacks find no
                // bill amount to recompute from.
                totalBillAmount.setText("");
                totalAmountToBePaid.setText("");
                tipsPerPerson.setText("");
                totalAmountOfTipsToBePaid.setText("");
                // This resets the rate to 5.0 and the term to 30 months. setProgress fires the
                // change callbacks only when the value actually differs.
                tipPercent.setProgress(500);
                tipsNumberOfPeople.setProgress(30);
            }

        });
    }

    /**
     * This drops the fraction only when every digit after the point is zero. "2.00" becomes "2",
     * while "2.50" and "2.05" are returned unchanged. Text without a '.' is returned as is, which
     * includes numbers that String.format wrote with a comma separator in locales that use one.
     */
    public String removeTrailingZero(String value) {
        String myDouble = value;
        if (!myDouble.contains(".")) return myDouble;
        int index = myDouble.indexOf(".");
        // strip the fraction only when it consists of zeros
        myDouble = myDouble.substring(index + 1).matches("0+")? myDouble.substring(0, index) : myDouble;
        return myDouble;
    }
}
