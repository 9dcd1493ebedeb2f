/*
 * Holds the three strings of one row: data, calculation and result. CalcListAdapter shows them in
 * that order, and each stays null until set.
 */
package it.softwares.atools.a;

public class CalcRow {
    private String data;
    private String calculation;
    private String result;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCalculation() {
        return calculation;
    }

    public void setCalculation(String calculation) {
        this.calculation = calculation;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
