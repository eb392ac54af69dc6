/*
 * Keeps one lazily built table of six two-pixel line symbols and picks one for a number by sorting
 * it into bands two wide between 0 and 10. Values above 10, at or below 0.000001, or NaN all fall
 * through to the grey symbol under key 6.
 */
package com.galranex.wzjtyxzs;

import android.graphics.Color;

import com.esri.core.symbol.SimpleLineSymbol;

import java.util.HashMap;
import java.util.Map;

/*
 * make the line symbol instance start as the first run
 */
public class SymbolLineMapInstance {
    /**
     * Created on the first getInstance call and then reused, so the symbol table is built only
     * once.
     */
    public static SymbolLineMapInstance instance = null;
    private Map<Integer, SimpleLineSymbol> lineMap = null;

    private SymbolLineMapInstance() {
        lineMap = new HashMap<Integer, SimpleLineSymbol>(6);
        lineMap.put(1, new SimpleLineSymbol(Color.rgb(230, 0, 0), 2)); // red
        lineMap.put(2, new SimpleLineSymbol(Color.rgb(230, 152, 0), 2)); //brown
        lineMap.put(3, new SimpleLineSymbol(Color.rgb(230, 230, 0), 2));  //yellow
        lineMap.put(4, new SimpleLineSymbol(Color.rgb(152, 230, 0), 2));  //green
        lineMap.put(5, new SimpleLineSymbol(Color.rgb(78, 230, 0), 2));  //light gree
        lineMap.put(6, new SimpleLineSymbol(Color.rgb(178, 178, 178), 2));
    }

    public static SymbolLineMapInstance getInstance() {
        if (instance == null) {
            instance = new SymbolLineMapInstance();
        }
        return instance;
    }

    /**
     * For example, 5 passes the third test (4 < 5 <= 6) and gets key 3, yellow; 10.5 fails every
     * test and gets key 6, grey.
     */
    public SimpleLineSymbol getSymbolByValue(double value) {
        SimpleLineSymbol retval = null;
        if (value <= 10 && value > 8) {
            retval = lineMap.get(1);
        } else if (value <= 8 && value > 6) {
            retval = lineMap.get(2);
        } else if (value <= 6 && value > 4) {
            retval = lineMap.get(3);
        } else if (value <= 4 && value > 2) {
            retval = lineMap.get(4);
        } else if (value <= 2 && value > .000001) {
            retval = lineMap.get(5);
        } else {
            retval = lineMap.get(6);
        }

        return retval;
    }

}
