package cn.selnorex.presenter.implement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cloudserver.CloudTestBase;

import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;

import com.obmedex.watch.cloudlibrary.entity.AvatarPath;
import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** The account jobs through PServer against the replacement server. */
public class CloudAccountTest extends CloudTestBase {

    private final PVServerCall server = PServer.INSTANCE;
    private final PVSPCall sp = PSP.INSTANCE;

    @Test
    public void registersLogsInAndTellsAWrongPasswordApart() {
        assertNull(call(c -> server.register("ann@example.com", "secret1", c)).failCode);
        String accountId = sp.getAccountID();
        assertFalse(accountId.isEmpty());
        assertTrue(sp.getToken().startsWith("Bearer "));
        assertEquals(409, (int) call(c -> server.register("Ann@example.com", "other12", c)).failCode);

        assertEquals(403, (int) call(c -> server.login("ann@example.com", "wrong-one", c)).failCode);
        assertNotNull(event("MSG_TYPE_PASSWORD_ERROR"));
        assertNull(event("MSG_TYPE_TOKEN_EXPIRED"));

        assertNull(call(c -> server.login("ann@example.com", "secret1", c)).failCode);
        assertEquals(accountId, sp.getAccountID());
        assertEquals("ann@example.com", sp.getEmail());
    }

    @Test
    public void resetsAndChangesThePasswordAndTheEmail() {
        call(c -> server.register("bob@example.com", "secret1", c));
        assertNull(call(c -> server.forgetPassword("bob@example.com", c)).failCode);
        assertEquals(404, (int) call(c -> server.forgetPassword("nobody@example.com", c)).failCode);

        assertNull(call(c -> server.modifyPassword("secret2", c)).failCode);
        assertEquals("secret2", sp.getPassword());
        assertEquals(403, (int) call(c -> server.login("bob@example.com", "secret1", c)).failCode);
        assertNull(call(c -> server.login("bob@example.com", "secret2", c)).failCode);

        assertNull(call(c -> server.changeEmail("robert@example.com", c)).failCode);
        assertEquals("robert@example.com", sp.getEmail());
        assertEquals(403, (int) call(c -> server.login("bob@example.com", "secret2", c)).failCode);
        assertNull(call(c -> server.login("robert@example.com", "secret2", c)).failCode);
    }

    @Test
    public void keepsProfileDataAndTheAvatar() throws Exception {
        call(c -> server.register("cem@example.com", "secret1", c));
        assertNull(call(c -> server.setUserInfo("Cem", 1, "1990-05-17", 168f, 60.5f, 0, "Switzerland", "Geneva", c)).failCode);
        sp.setName("");
        assertNull(call(server::getUserInfo).failCode);
        assertEquals("Cem", sp.getName());
        assertEquals(1990, sp.getBirthdayYear());
        assertEquals(17, sp.getBirthdayDay());
        assertEquals(60.5f, sp.getWeight(), 0f);
        assertEquals("Switzerland", sp.getCountry());

        assertNull(call(c -> server.setUserDetail(c, "Cem", "Kaya", "Europe/Zurich", "en-US")).failCode);
        call(c -> server.login("cem@example.com", "secret1", c));
        assertEquals("Kaya", sp.getLastName());

        File picture = new File(PresenterAppContext.INSTANCE.getContext().getCacheDir(), "me.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        Result upload = call(c -> server.uploadImage(picture.getPath(), c));
        assertTrue(((AvatarPath) upload.data[0]).getPath().startsWith("http://127.0.0.1:"));
        File saved = new File(PresenterAppContext.INSTANCE.getContext().getFilesDir(), sp.getAccountID() + ".jpg");
        server.getImage();
        waitFor(saved::exists);
        waitFor(() -> saved.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordsAndListsThePairing() {
        call(c -> server.register("dan@example.com", "secret1", c));
        sp.setWatchID("0A1B2C3D4E5F");
        sp.setDeviceType("ZeTime");
        sp.setMAC("C0:11:22:33:44:55");
        sp.setDeviceName("ZeTime#1234");
        sp.setDeviceVersion("1.0");
        assertNull(call(server::pair).failCode);
        List<DeviceDetails> devices = (List<DeviceDetails>) call(server::getPairDevice).data[0];
        assertEquals(1, devices.size());
        assertEquals("0A1B2C3D4E5F", devices.get(0).getId());
        assertEquals("ZeTime", devices.get(0).getModel());
        assertTrue(devices.get(0).isPaired());

        assertNull(call(server::unPair).failCode);
        devices = (List<DeviceDetails>) call(server::getPairDevice).data[0];
        assertFalse(devices.get(0).isPaired());
        sp.setWatchID("FFFFFFFFFFFF");
        assertEquals(404, (int) call(server::unPair).failCode);
    }
}
