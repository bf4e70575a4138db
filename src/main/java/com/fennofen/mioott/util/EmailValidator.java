/*
 * Checks whether a string looks like an email address through a chain of regular expressions.
 * isValid trims the input, requires ASCII and exactly one "@", and rejects a trailing dot. It then
 * checks the local part and passes the host to isValidHost. isValidHost sends dotted-number hosts
 * to isValidIpv4 and all others to isValidDomain. getInstance hands out one shared instance.
 */
package com.fennofen.mioott.util;

import java.util.regex.Pattern;

public class EmailValidator {

    private static final EmailValidator INSTANCE = new EmailValidator();

    protected EmailValidator() {}

    public static EmailValidator getInstance() {

        return INSTANCE;
    }

    public boolean isValid(String email)
    {
        String val = email;

        if (val == null)
        {
            return false;
        }

        val = val.trim();

        // The octal range 0 to 127 makes any non-ASCII character fail.
        if (!Pattern.matches("^[\\000-\\0177]+$", val))
        {
            return false;
        }

        if (!Pattern.matches("^(.+)@(.+)$", val))
        {
            return false;
        }

        //validate end character [.]
        if (val.endsWith("."))
        {
            return false;
        }

        String[] valueArray = Pattern.compile("@").split(val);
        if (valueArray.length != 2)
        {
            return false;
        }

        if (!isValidLocalPart(valueArray[0]))
        {
            return false;
        }

        return isValidHost(valueArray[1]);
    }

    protected boolean isValidHost(String value)
    {
        if (Pattern.matches("^(\\d{1,3})[.](\\d{1,3})[.](\\d{1,3})[.](\\d{1,3})$", value))
        {
            return isValidIpv4(value);
        }
        else if (Pattern
                .matches("^[^\\s\\(\\)<>@,;:'\\\\\\\"\\.\\[\\]]+(\\.[^\\s\\(\\)<>@,;:'\\\\\\\"\\.\\[\\]]+)*\\s*$",
                        value))
        {
            return isValidDomain(value);
        }
        return false;
    }

    protected boolean isValidIpv4(String value)
    {
        String[] valueArray = Pattern.compile("\\.").split(value);
        for (int i = 0; i < 4; i++)
        {
            String term = valueArray[i];
            if ((term != null) && (term.length() > 0))
            {
                try
                {
                    if (Integer.parseInt(term) > 255)
                    {
                        return false;
                    }
                }
                catch (NumberFormatException e)
                {
                    return false;
                }
            }
            else
            {
                return false;
            }

        }
        return true;
    }

    protected boolean isValidDomain(String value)
    {
        String[] valueArray = Pattern.compile("\\.").split(value);

        for (int i = 0; i < valueArray.length; i++)
        {
            if (!Pattern
                    .matches("([^\\s\\(\\)<>@,;:'\\\\\\\"\\.\\[\\]]+)", valueArray[i]))
            {
                return false;
            }
        }
        int lastIndex = valueArray.length;
        // At least two labels are needed, and the last one must be two or more letters.
        // "example.com" passes, while "localhost", "example.c" and "example.c0m" fail.
        if (lastIndex < 2)
        {
            return false;
        }

        String term = valueArray[lastIndex - 1];
        if (term.length() > 1)
        {
            if (!Pattern.matches("^([a-zA-Z]+)$", term))
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        return true;
    }

    protected boolean isValidLocalPart(String value)
    {
        // The local part is dot-separated atoms, each a run of allowed characters or apostrophes,
        // or a quoted string. "o'neil" and "first.last" pass, and "first..last" fails.
        return Pattern
                .matches(
                        "^\\s*(([^\\s\\(\\)<>@,;:'\\\\\\\"\\.\\[\\]]|')+|(\"[^\"]*\"))(\\.(([^\\s\\(\\)<>@,;:'\\\\\\\"\\.\\[\\]]|')+|(\"[^\"]*\")))*$",
                        value);
    }
}
