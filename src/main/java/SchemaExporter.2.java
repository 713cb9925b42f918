import java.util.HashMap;

public class SchemaExporter {
    private final HashMap<String, String> cache = new HashMap<>(16);
    private String current = null;
    /**
     * This is the source table read by decode. Its entries are indexed by the same idx as decoded
     * and must be non-empty.
     */
    private static final String[] encoded;
    /**
     * This is the lazily filled cache parallel to encoded. A null entry means that slot has not
     * been decoded yet. It must be at least as long as any idx that decode is asked for.
     */
    private static final String[] decoded;

    // Decodes the encoded constant selected by id with the key bytes taken from seed, caching the result.
    private static String decode(int id, int seed) {
        // Only the low 16 bits survive, so idx is always between 0 and 65535, and ids that differ
        // only above bit 15 share a slot. For example, id 0xfffff326 gives idx 0 and id 0xfffff327
        // gives idx 1. The result must be a valid index into both encoded and decoded, or the
        // array access throws.
        int idx = (id ^ 0xfffff326) & 0xffff;
        // Each slot is decoded at most once and then reused. Later calls with the same id return
        // the cached string whatever seed they pass, so the first seed used for an id decides the
        // result.
        if (decoded[idx] == null) {
            // An empty encoded string leaves buf with no element 0, so reading buf[0] throws
            // ArrayIndexOutOfBoundsException. A null entry throws NullPointerException here.
            char[] buf = encoded[idx].toCharArray();
            int k;
            // The low 8 bits of the first encoded character pick the base key k. Every value from
            // 0 to 254 has its own case and 255 falls to the default, so every possible byte maps
            // to some k. The first character is itself XORed in the loop, so it also forms part of
            // the output.
            switch (buf[0] & 0xff) {
                case 0:
                    k = 84;
                    break;
                case 1:
                    k = 138;
                    break;
                case 2:
                    k = 90;
                    break;
                case 3:
                    k = 239;
                    break;
                case 4:
                    k = 199;
                    break;
                case 5:
                    k = 85;
                    break;
                case 6:
                    k = 177;
                    break;
                case 7:
                    k = 146;
                    break;
                case 8:
                    k = 63;
                    break;
                case 9:
                    k = 6;
                    break;
                case 10:
                    k = 80;
                    break;
                case 11:
                    k = 14;
                    break;
                case 12:
                    k = 191;
                    break;
                case 13:
                    k = 9;
                    break;
                case 14:
                    k = 45;
                    break;
                case 15:
                    k = 29;
                    break;
                case 16:
                    k = 74;
                    break;
                case 17:
                    k = 222;
                    break;
                case 18:
                    k = 95;
                    break;
                case 19:
                    k = 129;
                    break;
                case 20:
                    k = 230;
                    break;
                case 21:
                    k = 108;
                    break;
                case 22:
                    k = 123;
                    break;
                case 23:
                    k = 28;
                    break;
                case 24:
                    k = 2;
                    break;
                case 25:
                    k = 30;
                    break;
                case 26:
                    k = 225;
                    break;
                case 27:
                    k = 187;
                    break;
                case 28:
                    k = 136;
                    break;
                case 29:
                    k = 185;
                    break;
                case 30:
                    k = 197;
                    break;
                case 31:
                    k = 234;
                    break;
                case 32:
                    k = 202;
                    break;
                case 33:
                    k = 169;
                    break;
                case 34:
                    k = 165;
                    break;
                case 35:
                    k = 93;
                    break;
                case 36:
                    k = 81;
                    break;
                case 37:
                    k = 200;
                    break;
                case 38:
                    k = 122;
                    break;
                case 39:
                    k = 127;
                    break;
                case 40:
                    k = 104;
                    break;
                case 41:
                    k = 94;
                    break;
                case 42:
                    k = 208;
                    break;
                case 43:
                    k = 188;
                    break;
                case 44:
                    k = 40;
                    break;
                case 45:
                    k = 100;
                    break;
                case 46:
                    k = 83;
                    break;
                case 47:
                    k = 8;
                    break;
                case 48:
                    k = 189;
                    break;
                case 49:
                    k = 42;
                    break;
                case 50:
                    k = 236;
                    break;
                case 51:
                    k = 137;
                    break;
                case 52:
                    k = 7;
                    break;
                case 53:
                    k = 240;
                    break;
                case 54:
                    k = 171;
                    break;
                case 55:
                    k = 71;
                    break;
                case 56:
                    k = 184;
                    break;
                case 57:
                    k = 20;
                    break;
                case 58:
                    k = 233;
                    break;
                case 59:
                    k = 13;
                    break;
                case 60:
                    k = 140;
                    break;
                case 61:
                    k = 207;
                    break;
                case 62:
                    k = 38;
                    break;
                case 63:
                    k = 238;
                    break;
                case 64:
                    k = 243;
                    break;
                case 65:
                    k = 126;
                    break;
                case 66:
                    k = 172;
                    break;
                case 67:
                    k = 102;
                    break;
                case 68:
                    k = 16;
                    break;
                case 69:
                    k = 34;
                    break;
                case 70:
                    k = 124;
                    break;
                case 71:
                    k = 21;
                    break;
                case 72:
                    k = 175;
                    break;
                case 73:
                    k = 194;
                    break;
                case 74:
                    k = 131;
                    break;
                case 75:
                    k = 212;
                    break;
                case 76:
                    k = 213;
                    break;
                case 77:
                    k = 128;
                    break;
                case 78:
                    k = 37;
                    break;
                case 79:
                    k = 232;
                    break;
                case 80:
                    k = 33;
                    break;
                case 81:
                    k = 204;
                    break;
                case 82:
                    k = 50;
                    break;
                case 83:
                    k = 151;
                    break;
                case 84:
                    k = 68;
                    break;
                case 85:
                    k = 44;
                    break;
                case 86:
                    k = 223;
                    break;
                case 87:
                    k = 101;
                    break;
                case 88:
                    k = 107;
                    break;
                case 89:
                    k = 110;
                    break;
                case 90:
                    k = 231;
                    break;
                case 91:
                    k = 150;
                    break;
                case 92:
                    k = 92;
                    break;
                case 93:
                    k = 156;
                    break;
                case 94:
                    k = 149;
                    break;
                case 95:
                    k = 77;
                    break;
                case 96:
                    k = 235;
                    break;
                case 97:
                    k = 244;
                    break;
                case 98:
                    k = 130;
                    break;
                case 99:
                    k = 0;
                    break;
                case 100:
                    k = 173;
                    break;
                case 101:
                    k = 19;
                    break;
                case 102:
                    k = 135;
                    break;
                case 103:
                    k = 60;
                    break;
                case 104:
                    k = 144;
                    break;
                case 105:
                    k = 125;
                    break;
                case 106:
                    k = 117;
                    break;
                case 107:
                    k = 255;
                    break;
                case 108:
                    k = 178;
                    break;
                case 109:
                    k = 167;
                    break;
                case 110:
                    k = 75;
                    break;
                case 111:
                    k = 72;
                    break;
                case 112:
                    k = 168;
                    break;
                case 113:
                    k = 254;
                    break;
                case 114:
                    k = 39;
                    break;
                case 115:
                    k = 248;
                    break;
                case 116:
                    k = 211;
                    break;
                case 117:
                    k = 237;
                    break;
                case 118:
                    k = 166;
                    break;
                case 119:
                    k = 217;
                    break;
                case 120:
                    k = 62;
                    break;
                case 121:
                    k = 89;
                    break;
                case 122:
                    k = 241;
                    break;
                case 123:
                    k = 31;
                    break;
                case 124:
                    k = 220;
                    break;
                case 125:
                    k = 246;
                    break;
                case 126:
                    k = 195;
                    break;
                case 127:
                    k = 139;
                    break;
                case 128:
                    k = 105;
                    break;
                case 129:
                    k = 242;
                    break;
                case 130:
                    k = 209;
                    break;
                case 131:
                    k = 116;
                    break;
                case 132:
                    k = 162;
                    break;
                case 133:
                    k = 193;
                    break;
                case 134:
                    k = 88;
                    break;
                case 135:
                    k = 176;
                    break;
                case 136:
                    k = 115;
                    break;
                case 137:
                    k = 120;
                    break;
                case 138:
                    k = 58;
                    break;
                case 139:
                    k = 121;
                    break;
                case 140:
                    k = 70;
                    break;
                case 141:
                    k = 32;
                    break;
                case 142:
                    k = 103;
                    break;
                case 143:
                    k = 145;
                    break;
                case 144:
                    k = 96;
                    break;
                case 145:
                    k = 79;
                    break;
                case 146:
                    k = 148;
                    break;
                case 147:
                    k = 143;
                    break;
                case 148:
                    k = 210;
                    break;
                case 149:
                    k = 152;
                    break;
                case 150:
                    k = 18;
                    break;
                case 151:
                    k = 12;
                    break;
                case 152:
                    k = 154;
                    break;
                case 153:
                    k = 5;
                    break;
                case 154:
                    k = 198;
                    break;
                case 155:
                    k = 215;
                    break;
                case 156:
                    k = 114;
                    break;
                case 157:
                    k = 219;
                    break;
                case 158:
                    k = 132;
                    break;
                case 159:
                    k = 15;
                    break;
                case 160:
                    k = 118;
                    break;
                case 161:
                    k = 57;
                    break;
                case 162:
                    k = 183;
                    break;
                case 163:
                    k = 163;
                    break;
                case 164:
                    k = 91;
                    break;
                case 165:
                    k = 229;
                    break;
                case 166:
                    k = 51;
                    break;
                case 167:
                    k = 164;
                    break;
                case 168:
                    k = 17;
                    break;
                case 169:
                    k = 141;
                    break;
                case 170:
                    k = 221;
                    break;
                case 171:
                    k = 48;
                    break;
                case 172:
                    k = 159;
                    break;
                case 173:
                    k = 134;
                    break;
                case 174:
                    k = 52;
                    break;
                case 175:
                    k = 153;
                    break;
                case 176:
                    k = 55;
                    break;
                case 177:
                    k = 35;
                    break;
                case 178:
                    k = 158;
                    break;
                case 179:
                    k = 61;
                    break;
                case 180:
                    k = 11;
                    break;
                case 181:
                    k = 251;
                    break;
                case 182:
                    k = 133;
                    break;
                case 183:
                    k = 214;
                    break;
                case 184:
                    k = 203;
                    break;
                case 185:
                    k = 73;
                    break;
                case 186:
                    k = 206;
                    break;
                case 187:
                    k = 25;
                    break;
                case 188:
                    k = 76;
                    break;
                case 189:
                    k = 112;
                    break;
                case 190:
                    k = 4;
                    break;
                case 191:
                    k = 160;
                    break;
                case 192:
                    k = 87;
                    break;
                case 193:
                    k = 69;
                    break;
                case 194:
                    k = 180;
                    break;
                case 195:
                    k = 186;
                    break;
                case 196:
                    k = 226;
                    break;
                case 197:
                    k = 182;
                    break;
                case 198:
                    k = 157;
                    break;
                case 199:
                    k = 24;
                    break;
                case 200:
                    k = 245;
                    break;
                case 201:
                    k = 181;
                    break;
                case 202:
                    k = 249;
                    break;
                case 203:
                    k = 119;
                    break;
                case 204:
                    k = 192;
                    break;
                case 205:
                    k = 86;
                    break;
                case 206:
                    k = 196;
                    break;
                case 207:
                    k = 82;
                    break;
                case 208:
                    k = 65;
                    break;
                case 209:
                    k = 252;
                    break;
                case 210:
                    k = 205;
                    break;
                case 211:
                    k = 47;
                    break;
                case 212:
                    k = 142;
                    break;
                case 213:
                    k = 250;
                    break;
                case 214:
                    k = 43;
                    break;
                case 215:
                    k = 36;
                    break;
                case 216:
                    k = 1;
                    break;
                case 217:
                    k = 190;
                    break;
                case 218:
                    k = 3;
                    break;
                case 219:
                    k = 22;
                    break;
                case 220:
                    k = 216;
                    break;
                case 221:
                    k = 218;
                    break;
                case 222:
                    k = 179;
                    break;
                case 223:
                    k = 97;
                    break;
                case 224:
                    k = 109;
                    break;
                case 225:
                    k = 253;
                    break;
                case 226:
                    k = 170;
                    break;
                case 227:
                    k = 27;
                    break;
                case 228:
                    k = 46;
                    break;
                case 229:
                    k = 98;
                    break;
                case 230:
                    k = 113;
                    break;
                case 231:
                    k = 106;
                    break;
                case 232:
                    k = 227;
                    break;
                case 233:
                    k = 64;
                    break;
                case 234:
                    k = 224;
                    break;
                case 235:
                    k = 56;
                    break;
                case 236:
                    k = 53;
                    break;
                case 237:
                    k = 228;
                    break;
                case 238:
                    k = 10;
                    break;
                case 239:
                    k = 247;
                    break;
                case 240:
                    k = 66;
                    break;
                case 241:
                    k = 54;
                    break;
                case 242:
                    k = 59;
                    break;
                case 243:
                    k = 78;
                    break;
                case 244:
                    k = 174;
                    break;
                case 245:
                    k = 111;
                    break;
                case 246:
                    k = 49;
                    break;
                case 247:
                    k = 26;
                    break;
                case 248:
                    k = 155;
                    break;
                case 249:
                    k = 41;
                    break;
                case 250:
                    k = 23;
                    break;
                case 251:
                    k = 201;
                    break;
                case 252:
                    k = 99;
                    break;
                case 253:
                    k = 147;
                    break;
                case 254:
                    k = 161;
                    break;
                default:
                    k = 67;
            }
            // The even-position key starts as the low byte of seed minus k, wrapped back into
            // 0..255. For example, a seed low byte of 16 with k = 84 gives -68, which becomes 188.
            int k1 = (seed & 0xff) - k;
            // The wrap keeps k1 a single byte. Both operands are already in 0..255, so one
            // addition of 256 is always enough.
            if (k1 < 0) {
                k1 += 256;
            }
            // The odd-position key starts as bits 8 to 15 of seed minus k, wrapped the same way.
            // Bits above 15 of seed never affect the result. For example, seed 0x1234 gives 0x12 =
            // 18, and with k = 84 that yields -66, which becomes 190.
            int k2 = ((seed & 0xffff) >>> 8) - k;
            if (k2 < 0) {
                k2 += 256;
            }
            // Even indexes use k1 and odd indexes use k2. A one-character string uses only k1.
            for (int i = 0; i < buf.length; i++) {
                if (i % 2 == 0) {
                    // The XOR with a key in the range 0..255 changes only the low 8 bits of the
                    // character. A character above 0xFF keeps its high bits, and the & 255 in the
                    // key update discards them.
                    buf[i] = (char) (buf[i] ^ k1);
                    // Rotates the 8-bit key right by 3 and then XORs it with the character just
                    // decoded, so each even-position key depends on every earlier even-position
                    // output. Characters must therefore be processed strictly in order, and
                    // changing one encoded even character changes every later even character. For
                    // example, with k1 = 1 the rotation gives 32, and if the decoded character is
                    // 'A' (65) the next k1 is 32 ^ 65 = 97.
                    k1 = (((k1 >>> 3) | (k1 << 5)) ^ buf[i]) & 255;
                } else {
                    buf[i] = (char) (buf[i] ^ k2);
                    // This is the same rolling update as for k1, but applied only to the
                    // odd-position chain. The two chains never mix, so k1 and k2 evolve
                    // independently.
                    k2 = (((k2 >>> 3) | (k2 << 5)) ^ buf[i]) & 255;
                }
            }
            // Interning makes equal decoded strings share one instance, so callers comparing the
            // results by reference get consistent answers. Only the first caller to reach this
            // line for a slot stores its result.
            decoded[idx] = new String(buf).intern();
        }
        return decoded[idx];
    }
}
