/*
 * Decodes an info reply frame into twenty text fields. The byte constructor passes the bytes to
 * SerialData and then walks a chain of length-prefixed strings that starts at offset 3. Each
 * segment's length byte sits directly after the previous segment's text, so every offset depends
 * on all earlier lengths and the reads cannot be reordered. getProps exposes fourteen of the
 * fields as DtuResultUpProps entries, and SerialDexDelegateImpl answers this frame with the
 * flow-info command.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;
import com.syrafen.coldchainpad.model.vo.DtuResultUpProps;

import java.util.ArrayList;

public class GetInfoSData extends SerialData {

    /**
     * Each field stays null until parseIndex reaches its segment; new String(byte[], int, int)
     * decodes the text with the platform default charset.
     */
    private String flash, gsensor, ntc, battery_on, battery_off,
            wifi_mac, sta_mac, wifi_rssi, wifi_search_mac,
            gsm_ver, gsm_imei, gsm_iccid, gsm_imsi, gsm_rssi, socket, bluemac, mcu_version, uuid, msisdn, card_used_time;

    /**
     * Only the GSM identity fields have their own getters; the other fields are reachable only
     * through getProps or toString.
     */
    public String getGsm_imei() {
        return gsm_imei;
    }

    public String getGsm_iccid() {
        return gsm_iccid;
    }

    public String getGsm_imsi() {
        return gsm_imsi;
    }

    public String getGsm_rssi() {
        return gsm_rssi;
    }

    /**
     * Parses nothing, so every field stays null.
     */
    public GetInfoSData() {
    }

    /**
     * Parsing runs once, here, after super stores the bytes that parseIndex reads through the
     * inherited rawData.
     */
    public GetInfoSData(byte[] data) {
        super(data);
        try {
            // parseIndex catches its own exceptions, so a short frame still yields an object with
            // some fields filled and the rest null.
            parseIndex();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // Each field is a length byte followed by that many bytes of text
    private void parseIndex() {
        try {
            // The first three bytes are skipped; the first length byte, for flash, is at offset 3
            // and its text starts at offset 4.
            int firstIndex = 3;
            // Masking with 0xFF turns the signed byte into a length from 0 to 255, so a byte of
            // 0xC8 gives 200 rather than -56; a length of zero gives an empty string.
            flash = new String(rawData, firstIndex + 1, rawData[firstIndex] & 0xFF);

            // The next length byte sits one past the end of the previous text. With rawData[3] =
            // 5, flash covers offsets 4 to 8, the gsensor length byte is at 3 + 5 + 1 = 9, and the
            // gsensor text starts at 10.
            int gsensorFrontLength = (rawData[firstIndex] & 0xff) + firstIndex + 1;
            gsensor = new String(rawData, gsensorFrontLength + 1, rawData[gsensorFrontLength] & 0xff);


            int ntcFrontLength = (rawData[gsensorFrontLength] & 0xff) + gsensorFrontLength + 1;
            ntc = new String(rawData, ntcFrontLength + 1, rawData[ntcFrontLength] & 0xff);


            // Each step repeats the same rule, so a wrong length in any earlier segment shifts
            // every later field onto the wrong bytes.
            int batteryOnFrontLength = (rawData[ntcFrontLength] & 0xff) + ntcFrontLength + 1;
            battery_on = new String(rawData, batteryOnFrontLength + 1, rawData[batteryOnFrontLength] & 0xff);

            int battery_offFrontLength = (rawData[batteryOnFrontLength] & 0xff) + batteryOnFrontLength + 1;
            battery_off = new String(rawData, battery_offFrontLength + 1, rawData[battery_offFrontLength] & 0xff);


            int wifi_macFrontLength = (rawData[battery_offFrontLength] & 0xff) + battery_offFrontLength + 1;
            wifi_mac = new String(rawData, wifi_macFrontLength + 1, rawData[wifi_macFrontLength] & 0xff);


            int sta_macFrontLength = (rawData[wifi_macFrontLength] & 0xff) + wifi_macFrontLength + 1;
            sta_mac = new String(rawData, sta_macFrontLength + 1, rawData[sta_macFrontLength] & 0xff);


            int wifi_rssiFrontLength = (rawData[sta_macFrontLength] & 0xff) + sta_macFrontLength + 1;
            wifi_rssi = new String(rawData, wifi_rssiFrontLength + 1, rawData[wifi_rssiFrontLength] & 0xff);

            int wifi_search_macFrontLength = (rawData[wifi_rssiFrontLength] & 0xff) + wifi_rssiFrontLength + 1;
            wifi_search_mac = new String(rawData, wifi_search_macFrontLength + 1, rawData[wifi_search_macFrontLength] & 0xff);

            int gsm_verFrontLength = (rawData[wifi_search_macFrontLength] & 0xff) + wifi_search_macFrontLength + 1;
            gsm_ver = new String(rawData, gsm_verFrontLength + 1, rawData[gsm_verFrontLength] & 0xff);

            int gsm_imeiFrontLength = (rawData[gsm_verFrontLength] & 0xff) + gsm_verFrontLength + 1;
            gsm_imei = new String(rawData, gsm_imeiFrontLength + 1, rawData[gsm_imeiFrontLength] & 0xff);

            int gsm_iccidFrontLength = (rawData[gsm_imeiFrontLength] & 0xff) + gsm_imeiFrontLength + 1;
            gsm_iccid = new String(rawData, gsm_iccidFrontLength + 1, rawData[gsm_iccidFrontLength] & 0xff);

            int gsm_imsiFrontLength = (rawData[gsm_iccidFrontLength] & 0xff) + gsm_iccidFrontLength + 1;
            gsm_imsi = new String(rawData, gsm_imsiFrontLength + 1, rawData[gsm_imsiFrontLength] & 0xff);

            int gsm_rssiFrontLength = (rawData[gsm_imsiFrontLength] & 0xff) + gsm_imsiFrontLength + 1;
            gsm_rssi = new String(rawData, gsm_rssiFrontLength + 1, rawData[gsm_rssiFrontLength] & 0xff);

            int socketFrontLength = (rawData[gsm_rssiFrontLength] & 0xff) + gsm_rssiFrontLength + 1;
            socket = new String(rawData, socketFrontLength + 1, rawData[socketFrontLength] & 0xff);

            int bluemacFrontLength = (rawData[socketFrontLength] & 0xff) + socketFrontLength + 1;
            bluemac = new String(rawData, bluemacFrontLength + 1, rawData[bluemacFrontLength] & 0xff);

            int mcu_versionFrontLength = (rawData[bluemacFrontLength] & 0xff) + bluemacFrontLength + 1;
            mcu_version = new String(rawData, mcu_versionFrontLength + 1, rawData[mcu_versionFrontLength] & 0xff);

            int uuidFrontLength = (rawData[mcu_versionFrontLength] & 0xff) + mcu_versionFrontLength + 1;
            uuid = new String(rawData, uuidFrontLength + 1, rawData[uuidFrontLength] & 0xff);

            // This segment and the next are decoded but their strings are discarded; their lengths
            // still have to be stepped over to find msisdn's length byte.
            int major_wifi_connect_timeFrontLength = (rawData[uuidFrontLength] & 0xff) + uuidFrontLength + 1;
            new String(rawData, major_wifi_connect_timeFrontLength + 1, rawData[major_wifi_connect_timeFrontLength] & 0xff);

            int minor_wifi_connect_timeFrontLength = (rawData[major_wifi_connect_timeFrontLength] & 0xff) + major_wifi_connect_timeFrontLength + 1;
            new String(rawData, minor_wifi_connect_timeFrontLength + 1, rawData[minor_wifi_connect_timeFrontLength] & 0xff);

            // msisdn's length byte is found only after skipping the two discarded segments above.
            int msisdnFrontLength = (rawData[minor_wifi_connect_timeFrontLength] & 0xff) + minor_wifi_connect_timeFrontLength + 1;
            msisdn = new String(rawData, msisdnFrontLength + 1, rawData[msisdnFrontLength] & 0xff);

            int card_used_timeFrontLength = (rawData[msisdnFrontLength] & 0xff) + msisdnFrontLength + 1;
            // This is the twenty-second and last segment read; any bytes after its text are
            // ignored.
            card_used_time = new String(rawData, card_used_timeFrontLength + 1, rawData[card_used_timeFrontLength] & 0xff);


        } catch (Exception e) {
            // When a length runs past the end of the buffer, new String throws and the trace is
            // printed here; the field being read and all later fields stay null, while earlier
            // fields keep their values.
            e.printStackTrace();

        }
    }

    /**
     * Returns gsm_imei, not any of the MAC fields such as wifi_mac or bluemac.
     */
    public String getMac() {
        return gsm_imei;
    }

    /**
     * Returns the gsm_ver field, which getProps also reports under the key VER.
     */
    public String getVersion() {
        return gsm_ver;
    }

    /**
     * Builds a new list of fourteen entries in a fixed order on each call; flash, gsensor, ntc,
     * both battery fields and uuid are left out, and any value may be null if parsing stopped
     * early.
     */
    public ArrayList<DtuResultUpProps> getProps() {
        ArrayList<DtuResultUpProps> ruProps = new ArrayList<>();
        ruProps.add(new DtuResultUpProps("Wifi_Mac", this.wifi_mac, "Wifi_Mac"));
        ruProps.add(new DtuResultUpProps("Sta_Mac", this.sta_mac, "Sta_Mac"));
        ruProps.add(new DtuResultUpProps("Wifi_Rssi", this.wifi_rssi, "Wifi_Rssi"));
        ruProps.add(new DtuResultUpProps("Search_Mac", this.wifi_search_mac, "Search_Mac"));
        ruProps.add(new DtuResultUpProps("VER", this.gsm_ver, "VER"));
        ruProps.add(new DtuResultUpProps("Gsm_Imei", this.gsm_imei, "Gsm_Imei"));
        ruProps.add(new DtuResultUpProps("Gsm_Iccid", this.gsm_iccid, "Gsm_Iccid"));
        ruProps.add(new DtuResultUpProps("Gsm_Imsi", this.gsm_imsi, "Gsm_Imsi"));
        ruProps.add(new DtuResultUpProps("Gsm_Rssi", this.gsm_rssi, "Gsm_Rssi"));
        ruProps.add(new DtuResultUpProps("Socket", this.socket, "Socket"));
        ruProps.add(new DtuResultUpProps("Bluetooth_Mac", this.bluemac, "Bluetooth_Mac"));
        ruProps.add(new DtuResultUpProps("MCU_VER", this.mcu_version, "MCU_VER"));
        ruProps.add(new DtuResultUpProps("msisdn", this.msisdn, "msisdn"));
        ruProps.add(new DtuResultUpProps("Card_Used_Time", this.card_used_time, "Card_Used_Time"));

        return ruProps;
    }

    /**
     * Lists all twenty stored fields, including the ones getProps leaves out; the two discarded
     * segments never appear because they are not stored.
     */
    @Override
    public String toString() {
        return "GetInfoSData{" +
                "flash='" + flash + '\'' +
                ", gsensor='" + gsensor + '\'' +
                ", ntc='" + ntc + '\'' +
                ", battery_on='" + battery_on + '\'' +
                ", battery_off='" + battery_off + '\'' +
                ", wifi_mac='" + wifi_mac + '\'' +
                ", sta_mac='" + sta_mac + '\'' +
                ", wifi_rssi='" + wifi_rssi + '\'' +
                ", wifi_search_mac='" + wifi_search_mac + '\'' +
                ", gsm_ver='" + gsm_ver + '\'' +
                ", gsm_imei='" + gsm_imei + '\'' +
                ", gsm_iccid='" + gsm_iccid + '\'' +
                ", gsm_imsi='" + gsm_imsi + '\'' +
                ", gsm_rssi='" + gsm_rssi + '\'' +
                ", socket='" + socket + '\'' +
                ", bluemac='" + bluemac + '\'' +
                ", mcu_version='" + mcu_version + '\'' +
                ", uuid='" + uuid + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", card_used_time='" + card_used_time + '\'' +
                '}';
    }
}
