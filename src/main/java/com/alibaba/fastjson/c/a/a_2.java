/*
 * Converts moneta Money to and from JSON for fastjson. write emits an object with the stripped
 * amount and the currency code. deserialze accepts that form and also a nested currency object
 * that carries a currencyCode field, then rebuilds Money from the two values.
 */
package com.alibaba.fastjson.c.a;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.lang.reflect.Type;
import java.math.BigDecimal;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

/**
 * Writes and reads moneta {@link Money} values as {"numberStripped": ..., "currency": ...}.
 */
public class a_2 implements ObjectSerializer, ObjectDeserializer {

    /**
     * One shared instance, since the class keeps no per-call state.
     */
    public static final a_2 a = new a_2();

    @Override
    public int getFastMatchToken() {
        // Returning 0 gives the parser no token to fast-match before this deserializer runs.
        return 0;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) {
        Money money = (Money) object;

        // A null Money is written as JSON null instead of an object.
        if (money == null) {
            serializer.writeNull();
            return;
        }

        SerializeWriter out = serializer.out;

        // For example, 12.50 USD is written as {"numberStripped":12.5,"currency":"USD"}, because
        // the stripped number drops the trailing zero.
        out.writeFieldValue('{', "numberStripped", money.getNumberStripped());
        out.writeFieldValue(',', "currency", money.getCurrency().getCurrencyCode());
        out.write('}');
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject json = parser.parseObject();

        String currencyCode = null;
        Object currencyObject = json.get("currency");
        // The currency comes either as an object holding currencyCode or as a plain code string;
        // any other form leaves currencyCode null.
        if (currencyObject instanceof JSONObject) {
            JSONObject currencyJson = (JSONObject) currencyObject;
            currencyCode = currencyJson.getString("currencyCode");
        } else if (currencyObject instanceof  String) {
            currencyCode = (String) currencyObject;
        }

        Number numberStripped = null;
        Object numberStrippedObject = json.get("numberStripped");

        // Only a numeric amount is accepted. Any other type, or a missing field, throws.
        if (numberStrippedObject instanceof Number) {
            // Going through toString turns any Number type into an exact BigDecimal, so a Double
            // 12.5 becomes "12.5" and then 12.5.
            numberStripped = new BigDecimal(numberStrippedObject.toString());
        } else {
            throw new UnsupportedOperationException();
        }

        // The cast always holds because numberStripped is assigned only a BigDecimal.
        return (T)Money.of((BigDecimal) numberStripped, Monetary.getCurrency(currencyCode));
    }
}
