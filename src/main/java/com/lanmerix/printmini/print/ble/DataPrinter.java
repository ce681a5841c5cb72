/*
 * Decodes a 52-byte little-endian configuration block into a PrinterConfig, reading fields in the
 * same order and at the same widths that PrinterConfig.getData writes them. The block must be the
 * body alone, without the 8-byte Suid header that getData prepends.
 */
package com.lanmerix.printmini.print.ble;

public class DataPrinter {

    private static final byte STRUCT_SIZE = 52;

    /**
     * Little-endian: the low byte comes first, so {0x28, 0x00} gives 40 and {0x00, 0x80} gives
     * -32768 after the cast to short.
     */
    private static short bytesToShort(byte[] buffer, int position){
        int val = (buffer[position] & 0xff) | (buffer[position+1]<<8&0xff00);
        return (short) val;
    }

    /**
     * Four bytes, low byte first; {0x10, 0x27, 0, 0} gives 10000.
     */
    public static int bytesToInt(byte[] res, int pos){
        return (res[pos] & 0xff) | (res[pos+1]<<8&0xff00) | (res[pos+2] <<16&0xff0000) | (res[pos+3]<<24&0xff000000);
    }

    public static PrinterConfig parseData(byte[] data){
        // Any other length yields null, including the 60-byte header-plus-body array returned by
        // PrinterConfig.getData.
        if(data == null || data.length != STRUCT_SIZE){
            return null;
        }
        PrinterConfig config = new PrinterConfig();

        int idx = 0;
        config.setDelay(bytesToShort(data,idx));
        idx+=2;

        config.setInterval(bytesToShort(data,idx));
        idx+=2;

        config.setSpeed(bytesToInt(data,idx));
        idx+=4;

        // setCount clamps a negative decoded value to 0.
        config.setCount(bytesToShort(data,idx));
        idx+=2;

        config.setAlign(bytesToShort(data,idx));
        idx+=2;

        config.setInkvoltage(bytesToShort(data,idx));
        idx+=2;

        config.setNozzle(bytesToShort(data,idx));
        idx+=2;

        config.setPrintertime(bytesToInt(data,idx));
        idx+=4;

        config.setPulsewidth(bytesToShort(data,idx));
        idx+=2;

        config.setColcycle(bytesToShort(data,idx));
        idx+=2;

        // Only the exact byte value 1 means true; any other value, such as 2, clears the flag.
        if(data[idx] ==1){
            config.setLrmirror(true);
        }else{
            config.setLrmirror(false);
        }
        idx++;
        if(data[idx] ==1){
            config.setTdmirror(true);
        }else{
            config.setTdmirror(false);
        }
        idx++;

        config.setAlermvoltage(bytesToShort(data,idx));
        idx+=2;

        config.setPrintercount(bytesToShort(data,idx));
        idx+=2;

        config.setPrintlevel(data[idx]);
        idx++;
        config.setPringtype(data[idx]);
        idx++;

        // Buzzer is at offset 32; bytes 33 to 51 are not read.
        config.setBuzzer(data[idx]);
        return config;
    }
}
