/*
 * Accepts a user-input field only if it holds an IPv4 address assigned to this machine.
 * obterListaIp collects the local IPv4 addresses, dropping those whose text starts with 177, 127,
 * 255 or 0, and validate compares each field against that list.
 */
package br.com.miletix.winthor.installer.components.validator;

import com.izforge.izpack.panels.userinput.processorclient.ProcessingClient;
import com.izforge.izpack.panels.userinput.validator.Validator;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class ExistingIPAdressValidator implements Validator {

    @Override
    public boolean validate(ProcessingClient client) {
        final List<String> lista = obterListaIp();
        // Passes as soon as any one field matches exactly. With no fields, or with text such as a
        // hostname or an address padded with spaces, it fails.
        for (int i = 0; i < client.getNumFields(); i++) {
            final String value = client.getFieldContents(i);
            if (lista.contains(value)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> obterListaIp() {
        final List<String> listaIP = new ArrayList<>();
        try {
            final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                final NetworkInterface intf = en.nextElement();
                final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    final String possivelIp = enumIpAddr.nextElement().getHostAddress();
                    if (checkIPv4(possivelIp)) {
                        if (!isIpRedeExterno(possivelIp)) {
                            listaIP.add(possivelIp);
                        }
                    }
                }
            }
            return listaIP;
        } catch (Throwable ex) {
            // Any Throwable raised while listing interfaces is rethrown as a RuntimeException,
            // which propagates out of validate.
            throw new RuntimeException("Não foi possível obter a lista de IPs.");
        }
    }

    private static boolean isIpRedeExterno(String ip) {
        return (ip.startsWith("177") || ip.startsWith("127") || ip.startsWith("255") || ip.startsWith("0"));
    }

    private static boolean checkIPv4(final String ip) {
        try {
            final InetAddress inet = InetAddress.getByName(ip);
            // The input here always comes from getHostAddress, so getByName parses a literal and
            // does no lookup. The text must come back unchanged and produce an Inet4Address, which
            // rules out IPv6 strings.
            return inet.getHostAddress().equals(ip) && inet instanceof Inet4Address;
        } catch (UnknownHostException ex) {
            return false;
        }
    }
    
}
