/*
 * Exercises the shared framework classes directly: error mapping, the REST exception advisor
 * through MockMvc, bean validation, pagination headers and JSON, the object mapper with a custom
 * serializer, the REST template's basic and proxy authentication against a local HTTP server, and
 * the hashing and AES helpers. Each test builds its own objects; only the nested classes and the
 * call helper are shared.
 */
package com.welmeren.winthor.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.welmeren.winthor.framework.commons.crypt.DatabaseCrypt;
import com.welmeren.winthor.framework.commons.crypt.WinthorAes;
import com.welmeren.winthor.framework.commons.crypt.WinthorCryptoUtils;
import com.welmeren.winthor.framework.commons.crypt.WinthorKeys;
import com.welmeren.winthor.framework.commons.errors.ErroMapper;
import com.welmeren.winthor.framework.commons.errors.FormatedError;
import com.welmeren.winthor.framework.commons.errors.UmbrellaException;
import com.welmeren.winthor.framework.commons.errors.WelmerenException;
import com.welmeren.winthor.framework.commons.pagination.PagerRequest;
import com.welmeren.winthor.framework.commons.pagination.PagerUtils;
import com.welmeren.winthor.framework.commons.pagination.Pagina;
import com.welmeren.winthor.framework.commons.validation.ConstraintValidator;
import com.welmeren.winthor.framework.commons.validation.DefaultValidationProvider;
import com.welmeren.winthor.framework.rest.DefaultExceptionAdvisor;
import com.welmeren.winthor.framework.rest.DefaultRestTemplateBuilder;
import com.welmeren.winthor.framework.rest.hateoas.PageableApplication;
import com.welmeren.winthor.framework.rest.mappers.BasicObjectMapper;
import com.welmeren.winthor.framework.rest.mappers.Transform;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Optional;

import javax.validation.constraints.NotNull;

import org.apache.http.HttpHost;
import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageRequest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

class FrameworkTest {

	@Test
	void erroMapperKeepsTheErrors() {
		Throwable umbrella = new UmbrellaException("falha", List.of("a", "b"));
		// An UmbrellaException's list of errors passes through to the FormatedError unchanged.
		assertEquals(List.of("a", "b"), new ErroMapper().erro(umbrella).getErros());
		FormatedError simples = new ErroMapper().erro(new IllegalStateException("x"));
		// A plain exception gives its message and an empty list; joining both checks them at once
		// as "x" + "[]".
		assertEquals("x" + List.of(), simples.getMensagem() + simples.getErros());
		// Field errors contribute their default messages, here the one message given.
		assertEquals(List.of("obrigatório"),
				ErroMapper.erro(List.of(new FieldError("obj", "nome", "obrigatório")), "m").getErros());
	}

	/**
	 * Each endpoint throws a different kind of exception, so each path through the advisor shows
	 * up as a distinct status and body.
	 */
	@RestController
	static class Recurso {
		@GetMapping("/welmeren")
		String welmeren() {
			throw new WelmerenException("E-1", "Não achou", "detalhe", 404);
		}

		@GetMapping("/runtime")
		String runtime() {
			throw new IllegalStateException("quebrou");
		}

		@GetMapping("/checked")
		String checked() throws Exception {
			throw new Exception("interno");
		}
	}

	/**
	 * Empty subclass carrying the advice annotation, so the standalone MockMvc setup uses the
	 * inherited handlers.
	 */
	@ControllerAdvice
	static class Advisor extends DefaultExceptionAdvisor {
	}

	@Test
	void advisorAnswersEachException() throws Exception {
		MockMvc mvc = MockMvcBuilders.standaloneSetup(new Recurso()).setControllerAdvice(new Advisor()).build();
		// A WelmerenException keeps its own status, and its code, message and detail become the
		// JSON body.
		assertEquals("404 {\"code\":\"E-1\",\"message\":\"Não achou\",\"detailedMessage\":\"detalhe\"}", call(mvc, "/welmeren"));
		// An unchecked exception maps to 400 with a generic code, a checked one to 500 with its
		// message inside.
		assertTrue(call(mvc, "/runtime").startsWith("400 {\"code\":\"UNK-ERR\""));
		assertTrue(call(mvc, "/checked").matches("500 .*Erro interno do Servidor.*interno.*"));
	}

	static String call(MockMvc mvc, String path) throws Exception {
		MockHttpServletResponse response = mvc.perform(get(path)).andReturn().getResponse();
		// UTF-8 is set before reading so "Não achou" decodes correctly instead of with the mock's
		// default charset.
		response.setCharacterEncoding("UTF-8");
		return response.getStatus() + " " + response.getContentAsString();
	}

	static class Bean {
		@NotNull(message = "nome obrigatório")
		String nome;
	}

	@Test
	void constraintsAreValidated() {
		Bean bean = new Bean();
		WelmerenException ex = assertThrows(WelmerenException.class,
				() -> ConstraintValidator.validate(DefaultValidationProvider.getInstance(), bean));
		assertEquals("TDFMW-CVALID-0001", ex.getError().getCode());
		// The detailed message is each violation message followed by a space, here one message
		// plus its trailing space.
		assertEquals("nome obrigatório ", ex.getError().getDetailedMessage());
		assertEquals(400, ex.getHttpStatusCode());
		bean.nome = "ok";
		// With the field set, validation returns normally; any exception would fail the test.
		ConstraintValidator.validate(DefaultValidationProvider.getInstance(), bean);
	}

	@Test
	void paginationHeadersAndJson() throws Exception {
		PagerRequest request = PagerUtils.pagerRequest(2, 10);
		// Page 2 of size 10 becomes start 21 ((2 - 1) * 10 + 1), and getLength answers 30, the
		// last row, not a count.
		assertEquals("21-30", request.getStart() + "-" + request.getLength());
		assertEquals(5, PagerUtils.pageable(1, 5).getPageSize());
		// Index 1 of size 2 over 6 elements covers items 3 and 4 of 3 pages, so a next page
		// exists.
		Pagina<String> pagina = new Pagina<>(List.of("c", "d"), new PageRequest(1, 2), 6);
		assertTrue(new BasicObjectMapper().writeValueAsString(pagina).contains("\"items\":[\"c\",\"d\"],\"hasNext\":true"));
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setPathInfo("/itens");
		req.addParameter("filtro", "x");
		MockHttpServletResponse resp = new MockHttpServletResponse();
		PageableApplication<String> app = new PageableApplication<>();
		app.addTotalElementsHeader(resp, pagina);
		app.addLinkHeader(UriComponentsBuilder.fromHttpUrl("http://h/api"), req, resp, pagina);
		String base = "<http://h/api/itens?filtro=x&page=";
		assertEquals("6", resp.getHeader("total"));
		// On the middle page of 3, next and last point to page 2 and previous and first to page 0;
		// the path info follows the base URL, and the existing filtro parameter stays ahead of
		// page and pageSize.
		assertEquals(base + "2&pageSize=2>; rel=\"next\", " + base + "0&pageSize=2>; rel=\"previous\", " + base
				+ "0&pageSize=2>; rel=\"first\", " + base + "2&pageSize=2>; rel=\"last\"", resp.getHeader("Link"));
		// Built with an explicit false in place of a total, hasNext is written as given.
		assertTrue(new BasicObjectMapper().writeValueAsString(new Pagina<>(List.of("a"), new PageRequest(0, 1), false))
				.contains("\"hasNext\":false"));
	}

	static class Item {
		final String nome;

		Item(String nome) {
			this.nome = nome;
		}
	}

	/**
	 * Public fields let the mapper see them; vazio stays null to show null fields are left out.
	 */
	public static class Holder {
		public Item item = new Item("caneta");
		public LocalDate data = LocalDate.of(2024, 1, 2);
		public String vazio;
	}

	@Test
	void mapperWritesTheTransform() throws Exception {
		Transform<Item, String> maiusculo = item -> item.nome.toUpperCase();
		BasicObjectMapper mapper = new BasicObjectMapper() {
			@Override
			protected void addModules() {
				addSerializer(Item.class, maiusculo);
			}
		};
		// Called by hand because no Spring context runs it here; the expected JSON depends on the
		// serializer added in addModules.
		mapper.afterPropertiesSet();
		// The Item becomes its transformed string, the date an ISO text, and the null vazio field
		// is omitted.
		assertEquals("{\"item\":\"CANETA\",\"data\":\"2024-01-02\"}", mapper.writeValueAsString(new Holder()));
		// parse answers null on an empty Optional; list applies the transform to each element in
		// order.
		assertNull(maiusculo.parse(Optional.<Item>empty()));
		assertEquals("A", maiusculo.parse(Optional.of(new Item("a"))));
		assertEquals(List.of("A", "B"), maiusculo.list(List.of(new Item("a"), new Item("b"))));
	}

	@Test
	void restTemplateSendsAuthThroughTheProxy() throws Exception {
		List<String> seen = new ArrayList<>();
		HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Acts as the HTTP proxy, so the request line carries the absolute target URI and the
		// recorded URI includes the destination host.
		proxy.createContext("/", exchange -> {
			String proxyAuth = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
			seen.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + proxyAuth);
			// The first request has no proxy credentials; the 407 with a Basic challenge makes the
			// client retry with them, giving exactly two recorded requests.
			if (proxyAuth == null) {
				exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
				exchange.sendResponseHeaders(407, -1);
			} else {
				// Length 2 matches the two bytes of "ok".
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("ok".getBytes());
			}
			exchange.close();
		});
		proxy.start();
		try {
			// destino.test is a reserved name that never resolves, so the call can only succeed by
			// going through the local proxy.
			String body = DefaultRestTemplateBuilder.init().basic("u", "p")
					.proxy(true, new HttpHost("localhost", proxy.getAddress().getPort()), "pu", "pp").buildTemplate()
					.getForObject("http://destino.test/x", String.class);
			assertEquals("ok", body);
			// The server credential pairs the user with the password's SHA-256 hex, while the
			// proxy credential stays plain.
			String auth = Base64.getEncoder().encodeToString(("u:" + WinthorCryptoUtils.encodeToSha256("p")).getBytes());
			String proxyAuth = Base64.getEncoder().encodeToString("pu:pp".getBytes());
			assertEquals(List.of("http://destino.test/x Basic " + auth + " null",
					"http://destino.test/x Basic " + auth + " Basic " + proxyAuth), seen);
		} finally {
			proxy.stop(0);
		}
	}

	@Test
	void cryptRoundTripsAndDigests() throws Exception {
		assertEquals("texto", DatabaseCrypt.decryptAES(DatabaseCrypt.encryptAES("texto")));
		WinthorAes aes = new WinthorAes(WinthorKeys.DEFAULT_KEY);
		assertEquals("texto", aes.decrypt(aes.encrypt("texto")));
		// Expected values are the lowercase hex MD5, SHA-1 and SHA-256 digests of "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", WinthorCryptoUtils.encodeToMd5("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", WinthorCryptoUtils.encodeToSha1("abc"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", WinthorCryptoUtils.encodeToSha256("abc"));
	}
}
