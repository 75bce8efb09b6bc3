/*
 * Computes eleven lexical features of a domain string and returns them as strings, in a fixed
 * column order, from featureFill. Most features are single passes over the characters. The
 * special-character count and the longest digit and letter runs come from one scan in isSpeNum.
 * That scan cuts the input at separator characters and feeds each segment to succNum and succChar,
 * carrying the running maxima between calls. Letters are tested with the range 'A' to 'z', which
 * also takes in the ASCII characters between 'Z' and 'a', such as '_'.
 */
package feature.lexical;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeatureCollect {

    private int getUrlLen(String input) {
        if (!input.isEmpty()) {
            return input.length();
        }
        return 0;
    }

    /**
     * Returns 1 if some run of four dot-separated groups of one to three digits, each at most 255,
     * is found; e.g. "10.0.0.1.example" gives 1, and "1.999.999.999.example" and "abc.com" give 0.
     */
    private int isIpExist(String input) {
        String pattern = "((\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3}))";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        String result = null;
        int isOK = 0;

        // find() walks non-overlapping matches from left to right. Any one match whose four parts
        // all fall in 0..255 sets the result to 1, and later matches never reset it.
        while (m.find()) {
            result = m.group();
            String[] array = result.split("\\.");
            int valid = 0;
            for (int i = 0; i < array.length; i++) {
                int ip = Integer.parseInt(array[i]);
                if (ip <= 255 && ip >= 0) {
                    valid++;
                }
            }
            if (valid == array.length) {
                isOK = 1;
            }
        }
        return isOK;
    }

    /**
     * Counts switches between digit runs and letter runs. Characters that are neither leave both
     * flags unchanged, so "a.1" still counts one switch. Example "ab12cd": '1' follows a letter
     * (1), then 'c' follows a digit (2), giving 2.
     */
    private int letter_digits(String input) {
        int changetimes = 0;
        int num = 0;
        int letter = 0;
        char[] url = input.toCharArray();

        for (int i = 0; i < url.length; i++) {
            if (url[i] >= '0' && url[i] <= '9') {
                if ((1 == letter)) {
                    changetimes++;
                    letter = 0;
                }
                num = 1;
            }
            if ((url[i] >= 'A' && url[i] <= 'z')) {
                if (1 == num) {
                    changetimes++;
                    num = 0;
                }
                letter = 1;
            }
        }
        return changetimes;
    }

    /**
     * For example, "mail.example.com" gives 7.
     */
    private int maxLabelLen(String input) {
        int umax = 0;
        String[] labels = input.split("\\.");
        for (int i = 0; i < labels.length; i++) {
            int len = labels[i].length();
            if (umax < len) {
                umax = len;
            }
        }
        return umax;
    }

    /**
     * Counts the dots between labels. split drops trailing empty strings, so "a.b." gives 1 while
     * "a..b" gives 2.
     */
    private int numdot(String input) {
        String[] labels = input.split("\\.");
        return labels.length - 1;
    }

    private int numDigits(String input) {
        char[] chars = input.toCharArray();
        int len = chars.length;
        int numdigits = 0;
        for (int i = 0; i < len; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                numdigits++;
            }
        }

        return numdigits;
    }

    /**
     * For example, "a1.b2" gives 2 / (5 - 1) = 0.5. Because this is float division, an empty input
     * gives 0/0, which is NaN.
     */
    private float numRate(String input) {
        int digits = numDigits(input);
        int len = input.length() - numdot(input); //实际字符数不包括点
        return (float) digits / len;
    }

    /**
     * Only ASCII 'A' to 'Z' are counted.
     */
    private int numUpletter(String input) {
        char[] chars = input.toCharArray();
        int len = chars.length;
        int numupletter = 0;
        for (int i = 0; i < len; i++) {
            if ((chars[i] >= 'A' && chars[i] <= 'Z')) {
                numupletter++;
            }
        }
        return numupletter;

    }
    //计算最长连续数字
    private int succNum(char[] chars, int len, int initialMax) {
        // Scans only the first len characters and starts from the maximum found so far, so calls
        // over successive segments keep one running maximum. The final comparison catches a run
        // that reaches the end of the scanned range.
        int j = 0, maxnum = initialMax;
        // Loop to check digits
        for (int i = 0; i < len; i++) {
            // if it is digit then keep on
            // incrementing j
            if (chars[i] >= '0' && chars[i] <= '9') {
                j++;
            }
            else {
                // find maximum till now
                if (j > maxnum) {
                    maxnum = j;
                }
                // reset j = 0, when digit sequence is
                // broken
                j = 0;
            }
        }
        return (maxnum > j ? maxnum : j);
    }

    //计算最长连续字母
    private int succChar(char[] chars, int len, int initialMax) {
        // Works like succNum, but for characters in 'A'..'z'. For example, "ab1cde" with
        // initialMax 0 returns 3.
        int j = 0, maxnum = initialMax;
        for (int i = 0; i < len; i++) {
            if ((chars[i] >= 'A' && chars[i] <= 'z')) {
                j++;
            }
            else {

                if (j > maxnum) {
                    maxnum = j;
                }
                j = 0;
            }
        }
        return (maxnum > j ? maxnum : j);
    }

    /**
     * Result layout: [0] is the count of %, space, -, _, =, ?, #, ; : and |; [1] is the longest
     * digit run; [2] is the longest letter run. Slash, dot and newline also end a segment but are
     * not counted in [0].
     */
    private int[] isSpeNum(String input) {
        int[] arr = new int[3];
        char[] chars = input.toCharArray();
        int wholenum = 0;
        int numxiegang = 0;
        int suffix_len = 0;
        int numperc = 0;
        int num_bks = 0;
        int numduangang = 0;
        int numxiahua = 0;
        int numdenghao = 0;
        int numwenhao = 0;
        int numjinghao = 0;
        int numfenhao = 0;
        int nummaohao = 0;
        int numshugang = 0;
        int startpos = 0, dot_num = 0;

        int i = 0, maxDigits = 0, maxLetters = 0;

        while (i != chars.length) {

            char temp = chars[i];

            if ('%'==temp ||' '==temp ||'\n'==temp||'-'==temp ||'_'==temp||'='==temp||'?'==temp ||'.' ==temp
                    || '/' ==temp ||'#'==temp ||';'==temp || '|'==temp|| ':' ==temp){

                switch (chars[i]){
                    case '/':
                        numxiegang++;
                        break;
                    case '-':
                        numduangang++;
                        break;
                    case '_':
                        numxiahua++;
                        break;
                    case '=':
                        numdenghao++;
                        break;
                    case '?':
                        numwenhao++;
                        break;
                    case '.':
                        dot_num++;
                        break;
                    case '#':
                        numjinghao++;
                        break;
                    case ';':
                        numfenhao++;
                        break;
                    case ':':
                        nummaohao++;
                        break;
                    case '|':
                        numshugang++;
                        break;
                    case '%':
                        numperc++;
                        break;
                    case ' ':
                        num_bks++;
                        break;
                    case '\n':
                        suffix_len = i - startpos;   //长度
                        break;
                }

                // The segment from startpos up to the separator at i is copied and scanned, so no
                // run crosses a separator. startpos then moves past the separator.
                maxDigits = succNum(Arrays.copyOfRange(chars, startpos, chars.length), i - startpos, maxDigits);
                maxLetters = succChar(Arrays.copyOfRange(chars, startpos, chars.length), i - startpos, maxLetters);
                startpos = i + 1;
            }
            i++;
        }

        // The loop exits only with i equal to the length, so this always scans the tail after the
        // last separator. Example "a-b_1.com": the segments "a", "b", "1", "com" give [0] = 2, [1]
        // = 1, [2] = 3.
        if (i == chars.length) {

            maxDigits = succNum(Arrays.copyOfRange(chars, startpos, chars.length), i - startpos, maxDigits);
            maxLetters = succChar(Arrays.copyOfRange(chars, startpos, chars.length), i - startpos, maxLetters);

        }

        wholenum = numperc + num_bks + numduangang + numxiahua + numdenghao + numwenhao + numjinghao + numfenhao + nummaohao + numshugang;
        arr[0]=wholenum;
        arr[1] = maxDigits;
        arr[2] = maxLetters;

        return arr;
    }
    /**
     * Each of these three helpers reruns the full isSpeNum scan and keeps one slot of its result.
     */
    private int numSpecial(String input) {
        return isSpeNum(input)[0];
    }
    private int maxLenABC(String input) {
        return isSpeNum(input)[2];
    }
    private int maxLen123(String input) {
        return isSpeNum(input)[1];
    }
    /**
     * Only the first tab-separated field is used, so "domain\tlabel" gives the same features as
     * "domain". The array order is the column order that Main writes.
     */
    public String[] featureFill(String record){
        String[] fields = record.split("\t");
        String domain = fields[0];

        String[] all = new String[11];
        all[0] = Integer.toString(getUrlLen(domain));//url含有的字符数
        all[1] = Integer.toString(isIpExist(domain));//域名是否包含IP地址0，无1有
        all[2] = Integer.toString(numdot(domain));//url中"."的数目
        all[3] = Integer.toString(numSpecial(domain));//url中特殊字符的数目
        all[4] = Integer.toString(numDigits(domain));//url中数字的数目
        all[5] = Float.toString(numRate(domain));//url中数字字符占比
        all[6] = Integer.toString(letter_digits(domain));//url中字母与数字字符跳变次数
        all[7] = Integer.toString(numUpletter(domain));//url中大写字母的个数
        all[8] = Integer.toString(maxLabelLen(domain));//主机名字符串长度最大值
        all[9] = Integer.toString(maxLen123(domain));//域名中最长数字子串长度
        all[10] = Integer.toString(maxLenABC(domain));//域名中最长字母子串长度
        return all;
    }

    //demo
    public static void main(String[] args) {
        // Prints [7, 0, 1, 0, 0, 0.0, 0, 0, 3, 0, 3].
        FeatureCollect fc = new FeatureCollect();
        System.out.println(Arrays.toString(fc.featureFill("abc.com")));

    }

}
