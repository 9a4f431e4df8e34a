// Stand-in for the signalling gateways the <Brand> backend hands out (the WebRTC call gateway and the
// PSTN signalling gateway): a Socket.IO server (Engine.IO v4 over HTTP long-polling) on HTTPS at
// 127.0.0.1, with a self-signed certificate made at start and added to this JVM's trust store. It
// answers the events that SocketIOHandler and PstnGatewaySocketIo emit. No media is carried (the
// WebRTC engine is a stand-in as well); the far end of a call is simulated: a dialled number rings for
// ringMillis and answers, and tests may hang it up or deliver the device's call to an inbound number.
package com.norvoza.backend.gateway

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norvoza.backend.BackendReplacement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** One call through the gateway: kind "webrtc" (id = the setup id) or "pstn" (id = the backend's call_id). */
class GatewayCall(val id: String, val kind: String) {
    @Volatile var number = ""
    @Volatile var username = ""
    @Volatile var sipCallId: String? = null
    @Volatile var inboundMsisdn: String? = null
    /** setup, pending, ringing, answered, held, failed or ended */
    @Volatile var state = "setup"
    @Volatile var startMillis = 0L
    @Volatile var endMillis = 0L
    val dtmf = StringBuffer()
    internal val sessions = CopyOnWriteArrayList<GatewayServer.Session>()
}

class GatewayServer private constructor() {
    val host = "127.0.0.1"
    val port: Int get() = server.address.port

    /** How long a dialled number rings before it answers. */
    @Volatile var ringMillis = 300L

    /** Every call set up through this gateway, oldest first. */
    val calls: MutableList<GatewayCall> = CopyOnWriteArrayList()

    private val gson = Gson()
    private val random = SecureRandom()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "gateway-timer").apply { isDaemon = true } }
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        httpsConfigurator = HttpsConfigurator(sslContext())
        executor = Executors.newCachedThreadPool { Thread(it, "gateway").apply { isDaemon = true } }
        createContext("/socket.io/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        start()
    }

    init {
        // Sessions whose client stopped polling are closed, as a real gateway's ping timeout does.
        timer.scheduleWithFixedDelay({
            val now = System.currentTimeMillis()
            sessions.values.filter { now - it.lastSeen > PING_INTERVAL + PING_TIMEOUT }.forEach { it.close() }
        }, 5, 5, TimeUnit.SECONDS)
    }

    fun call(id: String): GatewayCall? = calls.lastOrNull { it.id == id || it.sipCallId == id }

    /** The far end hangs up: a WebRTC call gets sip_bye, a PSTN call the "hangup" state. */
    fun remoteHangup(call: GatewayCall) {
        if (call.kind == "pstn") {
            endCall(call)
            call.emit("response", obj("data" to obj("event" to "call.stateChanged", "state" to "hangup")))
        } else {
            endCall(call)
            call.emit("sip_bye", sip(call, 200, "Normal call clearing"))
        }
    }

    /**
     * The device's call reaches the inbound number of a PSTN session: the gateway attaches it to the
     * session's call and bridges it to the destination, which rings and answers.
     */
    fun inboundCall(inboundNumber: String): GatewayCall? {
        val digits = inboundNumber.filter { it.isDigit() }
        val call = calls.lastOrNull {
            it.kind == "pstn" && it.state == "pending" && it.inboundMsisdn?.filter { c -> c.isDigit() } == digits
        } ?: return null
        call.state = "ringing"
        BackendReplacement.active?.let { backend -> synchronized(backend) { backend.pstnSession(call.id)?.status = "active" } }
        call.emit("call.attached", "Call attached to ${call.inboundMsisdn}")
        call.emit("response", obj("data" to obj("event" to "call.stateChanged", "state" to "ringing")))
        timer.schedule({
            if (call.state == "ringing") {
                call.startMillis = System.currentTimeMillis()
                call.state = "answered"
                call.emit("response", obj("data" to obj("event" to "call.stateChanged", "state" to "answered",
                    "callStartTime" to Instant.ofEpochMilli(call.startMillis).toString())))
            }
        }, ringMillis, TimeUnit.MILLISECONDS)
        return call
    }

    // ---- Socket.IO events ----

    private fun Session.onEvent(name: String, data: JsonObject?) {
        when (name) {
            "setup" -> {
                val created = GatewayCall(UUID.randomUUID().toString(), "webrtc")
                call = created
                created.sessions += this
                calls += created
                val turn = obj("url" to "turn:$host:3478", "username" to created.id, "password" to token())
                emit("setup", obj("id" to created.id, "stun" to obj("stun" to arr("stun:$host:3478"), "turn" to arr(turn))))
            }
            "call" -> placeCall(data ?: JsonObject())
            "reattach" -> {
                val target = data?.str("sessionId")?.let { call(it) }?.takeIf { it.kind == "webrtc" && it.state != "ended" }
                val offer = data?.str("sdpOffer")
                if (target == null || offer == null || !validOffer(offer)) {
                    emit("callResponse", obj("response" to "rejected", "sipCallID" to "", "message" to "Unknown session"))
                } else {
                    call = target
                    target.sessions += this
                    emit("callResponse", obj("response" to "accepted", "sipCallID" to target.sipCallId, "sdpAnswer" to answer(offer)))
                }
            }
            "hold" -> call?.takeIf { it.state == "answered" }?.state = "held"
            "resume" -> call?.takeIf { it.state == "held" && it.id == data?.str("sessionId") }?.state = "answered"
            "dtmf" -> call?.takeIf { it.state == "answered" }?.dtmf?.append(data?.str("tone").orEmpty())
            "stop" -> call?.let { current ->
                endCall(current)
                if (current.kind == "pstn") {
                    emit("response", obj("data" to obj("event" to "call.terminated", "reason" to "Call ended")))
                } else {
                    emit("stopCommunication", null)
                }
            }
            "call.setup" -> {
                val callId = data?.str("callId").orEmpty()
                val session = BackendReplacement.active?.let { backend -> synchronized(backend) { backend.pstnSession(callId) } }
                if (session == null || session.status == "ended" || session.status == "cancelled") {
                    emit("response", obj("data" to obj("event" to "call.failed", "reason" to "Unknown PSTN session", "status" to 404)))
                    return
                }
                val existing = call(callId)?.takeIf { it.kind == "pstn" && it.state != "ended" }
                val pstn = existing ?: GatewayCall(callId, "pstn").apply {
                    number = session.destination
                    username = session.username
                    inboundMsisdn = session.inboundMsisdn
                    state = "pending"
                    calls += this
                }
                call = pstn
                pstn.sessions += this
                emit("call.setup", obj("callId" to callId))
                if (pstn.state == "pending") emit("call.pending", "Waiting for the call to ${session.inboundMsisdn}")
            }
        }
    }

    private fun Session.placeCall(data: JsonObject) {
        val current = call
        val offer = data.str("sdpOffer")
        val sipCredentials = data.get("sip")?.takeIf { it.isJsonObject }?.asJsonObject
        val user = sipCredentials?.str("user")
        val password = sipCredentials?.str("password")
        val backend = BackendReplacement.active
        val reason = when {
            current == null || current.state != "setup" -> "No call set up"
            offer == null || !validOffer(offer) -> "Invalid SDP offer"
            user == null || password == null || backend?.authenticate(user, password) != true -> "Forbidden"
            else -> null
        }
        if (reason != null) {
            emit("callResponse", obj("response" to "rejected", "sipCallID" to "", "message" to reason))
            return
        }
        current!!.number = data.str("to").orEmpty()
        current.username = user!!
        current.sipCallId = "${UUID.randomUUID()}@$host"
        emit("callResponse", obj("response" to "accepted", "sipCallID" to current.sipCallId, "sdpAnswer" to answer(offer!!)))
        when {
            !current.number.matches(Regex("\\+?[0-9]{6,15}")) -> fail(current, 484, "Address Incomplete")
            backend!!.let { synchronized(it) { it.balance(current.username) } } <= 0.0 -> fail(current, 402, "Payment Required")
            else -> {
                current.state = "ringing"
                emit("sip_progress", sip(current, 180, "Ringing"))
                timer.schedule({
                    if (current.state == "ringing") {
                        current.startMillis = System.currentTimeMillis()
                        current.state = "answered"
                        current.emit("sip_accepted", sip(current, 200, "OK"))
                    }
                }, ringMillis, TimeUnit.MILLISECONDS)
            }
        }
    }

    private fun fail(call: GatewayCall, status: Int, reason: String) {
        call.state = "failed"
        call.emit("sip_failed", sip(call, status, reason))
    }

    /** Ends a call once and reports it to the backend, which prices it and answers its call info. */
    private fun endCall(call: GatewayCall) {
        synchronized(call) {
            if (call.state == "ended") return
            val answered = call.state == "answered" || call.state == "held"
            call.state = "ended"
            call.endMillis = System.currentTimeMillis()
            if (!answered) call.startMillis = call.endMillis
        }
        val callId = if (call.kind == "pstn") call.id else call.sipCallId ?: return
        BackendReplacement.active?.callEnded(callId, call.username, if (call.kind == "pstn") "" else call.number,
            call.startMillis, call.endMillis)
    }

    // ---- SDP ----

    private fun validOffer(offer: String) = offer.contains("m=audio") && offer.contains("a=ice-ufrag:")

    /** An audio answer for the offer: its codecs that the gateway speaks, fresh ICE credentials, one host candidate. */
    private fun answer(offer: String): String {
        val lines = offer.split(Regex("\r?\n"))
        val offered = lines.firstOrNull { it.startsWith("m=audio") }?.split(' ')?.drop(3).orEmpty()
        val codecs = lines.filter { it.startsWith("a=rtpmap:") }
            .filter { line -> CODECS.any { line.substringAfter(' ').startsWith(it) } }
            .map { it.removePrefix("a=rtpmap:").substringBefore(' ') }
            .filter { it in offered }
        val mid = lines.firstOrNull { it.startsWith("a=mid:") }?.removePrefix("a=mid:") ?: "0"
        val mediaPort = 40000 + random.nextInt(20000)
        return buildString {
            append("v=0\r\no=gateway ${random.nextInt(Int.MAX_VALUE)} 2 IN IP4 $host\r\ns=-\r\nt=0 0\r\n")
            append("a=group:BUNDLE $mid\r\n")
            append("m=audio $mediaPort UDP/TLS/RTP/SAVPF ${codecs.joinToString(" ")}\r\n")
            append("c=IN IP4 $host\r\n")
            append("a=ice-ufrag:${token().take(4)}\r\na=ice-pwd:${token()}\r\n")
            append("a=fingerprint:sha-256 ${(1..32).joinToString(":") { "%02X".format(random.nextInt(256)) }}\r\n")
            append("a=setup:active\r\na=mid:$mid\r\na=sendrecv\r\na=rtcp-mux\r\n")
            lines.filter { line -> line.startsWith("a=rtpmap:") && codecs.any { line.startsWith("a=rtpmap:$it ") } }
                .forEach { append(it).append("\r\n") }
            append("a=candidate:1 1 udp 2122260223 $host $mediaPort typ host generation 0\r\n")
        }
    }

    private fun sip(call: GatewayCall, status: Int, reason: String) =
        obj("status" to status, "reason" to reason, "body" to "", "sipCallID" to (call.sipCallId ?: ""))

    // ---- Engine.IO v4 long-polling ----

    inner class Session(val sid: String) {
        private val outbox = LinkedBlockingQueue<String>()
        @Volatile var lastSeen = System.currentTimeMillis()
        @Volatile var call: GatewayCall? = null
        @Volatile private var closed = false

        fun emit(event: String, data: Any?) {
            if (closed) return
            val args = JsonArray().apply {
                add(event)
                if (data != null) add(gson.toJsonTree(data))
            }
            outbox.add("42" + gson.toJson(args))
        }

        fun poll(): String {
            lastSeen = System.currentTimeMillis()
            if (closed) return "1"
            val first = outbox.poll(PING_INTERVAL, TimeUnit.MILLISECONDS) ?: return if (closed) "1" else "2"
            val packets = mutableListOf(first)
            outbox.drainTo(packets)
            return packets.joinToString(SEPARATOR)
        }

        fun receive(packet: String) {
            lastSeen = System.currentTimeMillis()
            when {
                packet == "1" || packet.startsWith("41") -> close()
                packet.startsWith("40") -> outbox.add("40" + gson.toJson(mapOf("sid" to token())))
                packet.startsWith("42") -> {
                    val args = JsonParser.parseString(packet.substring(2).dropWhile { it.isDigit() }).asJsonArray
                    val data = args.takeIf { it.size() > 1 }?.get(1)?.takeIf { it.isJsonObject }?.asJsonObject
                    synchronized(this@GatewayServer) { onEvent(args[0].asString, data) }
                }
            }
        }

        fun close() {
            if (closed) return
            closed = true
            outbox.add("1")
            sessions.remove(sid)
            call?.let { current ->
                current.sessions -= this
                // A WebRTC call whose client is gone and did not reattach is dropped; a PSTN call
                // goes on over the phone network.
                if (current.kind == "webrtc" && current.sessions.isEmpty()) {
                    timer.schedule({ if (current.sessions.isEmpty()) endCall(current) }, PING_TIMEOUT, TimeUnit.MILLISECONDS)
                }
            }
        }
    }

    private fun GatewayCall.emit(event: String, data: Any?) = sessions.forEach { it.emit(event, data) }

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val sid = query["sid"]
        val session = sid?.let { sessions[it] }
        when {
            // Only HTTP long-polling is accepted, so a client that asks for the websocket
            // transport gets 400 here, unlike a default Socket.IO server, which serves websocket
            // as well.
            query["EIO"] != "4" || query["transport"] != "polling" ->
                reply(exchange, 400, """{"code":0,"message":"Transport unknown"}""")
            sid == null && exchange.requestMethod == "GET" -> {
                val created = Session(token())
                sessions[created.sid] = created
                // The handshake offers no upgrades, so the client stays on polling for the whole
                // session, whereas a default Socket.IO server lists websocket here.
                val open = mapOf("sid" to created.sid, "upgrades" to emptyList<String>(), "pingInterval" to PING_INTERVAL,
                    "pingTimeout" to PING_TIMEOUT, "maxPayload" to 1_000_000)
                reply(exchange, 200, "0" + gson.toJson(open))
            }
            session == null -> reply(exchange, 400, """{"code":1,"message":"Session ID unknown"}""")
            exchange.requestMethod == "GET" -> reply(exchange, 200, session.poll())
            exchange.requestMethod == "POST" -> {
                exchange.requestBody.readBytes().toString(Charsets.UTF_8).split(SEPARATOR).forEach { session.receive(it) }
                reply(exchange, 200, "ok")
            }
            else -> reply(exchange, 400, """{"code":2,"message":"Bad handshake method"}""")
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (status == 200) "text/plain; charset=UTF-8" else "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    // ---- TLS ----

    /**
     * Makes a key pair and self-signed certificate for 127.0.0.1 with the JDK's keytool, and makes
     * this JVM trust it (the platform CAs plus this certificate become the default trust store).
     */
    private fun sslContext(): SSLContext {
        val dir = Files.createTempDirectory("gateway-tls").toFile()
        val keyFile = File(dir, "gateway.p12")
        val password = token()
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(keytool, "-genkeypair", "-alias", "gateway", "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", "CN=$LOOPBACK", "-ext", "SAN=ip:$LOOPBACK,dns:localhost", "-validity", "2", "-storetype", "PKCS12",
            "-keystore", keyFile.path, "-storepass", password, "-keypass", password).redirectErrorStream(true).start()
        val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
        check(process.waitFor() == 0) { "keytool failed: $output" }
        val keys = KeyStore.getInstance("PKCS12").apply { keyFile.inputStream().use { load(it, password.toCharArray()) } }

        val trust = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        val cacerts = File(System.getProperty("java.home"), "lib/security/cacerts")
        if (cacerts.isFile) {
            val platform = KeyStore.getInstance(KeyStore.getDefaultType()).apply { cacerts.inputStream().use { load(it, null) } }
            platform.aliases().toList().forEach { trust.setCertificateEntry(it, platform.getCertificate(it)) }
        }
        trust.setCertificateEntry("norvoza-gateway", keys.getCertificate("gateway"))
        val trustFile = File(dir, "trust.p12")
        trustFile.outputStream().use { trust.store(it, password.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", trustFile.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", password)
        dir.deleteOnExit()
        keyFile.deleteOnExit()
        trustFile.deleteOnExit()

        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, password.toCharArray()) }.keyManagers
        return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
    }

    private fun token() = UUID.randomUUID().toString().replace("-", "")

    private fun obj(vararg pairs: Pair<String, Any?>) = linkedMapOf(*pairs)

    private fun arr(vararg items: Any?) = listOf(*items)

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        private const val LOOPBACK = "127.0.0.1"
        private const val SEPARATOR = "\u001e"
        private const val PING_INTERVAL = 25_000L
        private const val PING_TIMEOUT = 20_000L
        private val CODECS = listOf("opus/", "PCMU/", "PCMA/", "telephone-event/")

        @Volatile private var instance: GatewayServer? = null

        /** The gateway of this JVM, started on first use. */
        @JvmStatic
        @Synchronized
        fun shared(): GatewayServer = instance ?: GatewayServer().also { instance = it }
    }
}
