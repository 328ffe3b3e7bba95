package util;

import com.google.android.gms.internal.measurement.zzjd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public class  CollectionsKt {

    /** Adds 3 plus the excess for every run of five or more equal cells, scanning rows (rotate) or columns. */
    public static int computeRunPenalty(ByteMatrix matrix, boolean rotate) {
        int penalty = 0;
        int outerLimit = rotate ? matrix.getHeight() : matrix.getWidth();
        int innerLimit = rotate ? matrix.getWidth() : matrix.getHeight();
        byte[][] cells = matrix.getArray();
        int i = 0;
        while (i < outerLimit) {
            byte previous = -1;
            int runLength = 0;
            for (int j = 0; j < innerLimit; j++) {
                byte current = rotate ? cells[i][j] : cells[j][i];
                if (current == previous) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        penalty += (runLength - 5) + 3;
                    }
                    previous = current;
                    runLength = 1;
                }
            }
            if (runLength >= 5) {
                penalty += (runLength - 5) + 3;
            }
            i++;
        }
        return penalty;
    }

    public static final IntProgression descendingRange(int from, int to) {
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static final <T> List<T> listOfNotNull(T... elements) {
        ArrayList destination = new ArrayList();
        for (T element : elements) {
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    public static final IntProgression withStep(IntProgression range, int step) {
        if (step <= 0)
            throw new IllegalArgumentException("Step must be positive, was: " + step + '.');

        int first = range.getFirst();
        int last = range.getLast();
        if (range.getStep() <= 0) {
            step = -step;
        }

        return IntProgression.Companion.fromClosedRange(first, last, step);
    }

    public static final IntRange untilRange(int from, int to) {
        return to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(from, to - 1);
    }

    public static final <T> ArrayList<T> asArrayList(T... elements) {
        return elements.length == 0 ? new ArrayList() : new ArrayList(ArraysKt.asList(elements));
    }


    public static void appendSimpleNameAndHash(Object object, StringBuilder sb) {
        String text;
        if (object == null) {
            text = "null";
        } else {
            String simpleName = object.getClass().getSimpleName();
            if (simpleName.length() <= 0) {
                simpleName = object.getClass().getName();
                int lastDot = simpleName.lastIndexOf('.');
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            text = Integer.toHexString(System.identityHashCode(object));
        }
        sb.append(text);
    }


	public static final <T> int lastIndex(List<? extends T> list) {
        return list.size() - 1;
    }

    /** True when no cell of the row between from (at least 0) and to (at most the row length) is 1. */
    public static boolean isRowClear(byte[] row, int from, int to){
        from = Math.max(from, 0);
        to = Math.min(to, row.length);
        for (int i = from; i < to; i++) {
            if (row[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /** True when no cell of the column between row from (at least 0) and row to (at most the grid height) is 1. */
    public static boolean isColumnClear(byte[][] grid, int column, int from, int to){
        from = Math.max(from, 0);
        to = Math.min(to, grid.length);
        for (int i = from; i < to; i++) {
            if (grid[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    public static final <T> List<T> listOfOne(T element) {
        return Collections.singletonList(element);
    }

    public static final <T> List<T> listOfElements(T... elements) {
        return elements.length > 0 ? ArraysKt.asList(elements) : (List<T>) (List) EmptyList.INSTANCE;
    }

    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> elements) {
        switch(elements.size()) {
            case 0:
                return (List<T>) (List) EmptyList.INSTANCE;
            case 1:
                return listOfOne(elements.get(0));
            default:
                return (List<T>) elements;
        }
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static int findEcLevel(int percent) {
        int[] ecLevels = {1, 2, 3};
        for (int ecLevel : ecLevels) {
            if (ecLevel - 1 == percent) {
                return ecLevel;
            }
        }
        return 1;
    }

    public static String escapeBytes(zzjd input) {
        StringBuilder builder = new StringBuilder(input.zzd());
        for (int i = 0; i < input.zzd(); i++) {
            int oct;
            byte c = input.zza(i);
            switch (c) {
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\u0007':
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                default:
                    if (c < 32 || c > 126) {
                        builder.append('\\');
                        builder.append((char) (((c >>> 6) & 3) + 48));
                        builder.append((char) (((c >>> 3) & 7) + 48));
                        oct = (c & 7) + 48;
                    } else {
                        oct = c;
                    }
                    builder.append((char) oct);
                    break;
            }
        }
        return builder.toString();
    }
}
