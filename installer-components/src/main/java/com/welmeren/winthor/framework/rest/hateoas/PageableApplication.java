/*
 * Builds paging response headers from a Pagina result: a "total" header with the element count,
 * and a "Link" header listing the next, previous, first and last page URIs in that order.
 * addLinkHeader first loads the request's path info and all of its query parameters into the
 * caller's UriComponentsBuilder. It then reuses that one builder for every link, replacing only
 * page and pageSize each time, so all other parameters carry over. The has* checks decide which
 * links appear, and createLinkHeader formats each entry.
 */
package com.welmeren.winthor.framework.rest.hateoas;

import com.welmeren.winthor.framework.commons.pagination.Pagina;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.CollectionUtils;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * T is only passed through to Pagina, and the class holds only static constants, with no instance
 * fields.
 */
public class PageableApplication<T> {
	private static final String PAGE_SIZE = "pageSize";
	private static final String PAGE = "page";
	private static final String LAST = "last";
	private static final String FIRST = "first";
	private static final String PREVIOUS = "previous";
	private static final String NEXT = "next";

	public void addTotalElementsHeader(HttpServletResponse response, Pagina<T> pagina) {
		// The count is written as its decimal text, so 42 becomes "42". addHeader adds a value
		// rather than replacing one, so calling this twice gives two total headers.
		response.addHeader("total", String.valueOf(pagina.getTotalElements()));
	}

	public void addLinkHeader(UriComponentsBuilder uriComponentsBuilder, final HttpServletRequest request,
		final HttpServletResponse response, Pagina<T> pagina) {

		// The path and parameters are appended to whatever the builder already holds, so the
		// builder passed in is expected to carry only the base URI.
		setPathAndParams(uriComponentsBuilder, request);

		final StringBuilder linkHeader = new StringBuilder();
		// With page number 2, size 20 and 5 total pages, the links carry page=3, page=1, page=0
		// and page=4, each with pageSize=20.
		if (hasNextPage(pagina)) {
			final String uriForNextPage = constructNextPageUri(uriComponentsBuilder, pagina);
			linkHeader.append(createLinkHeader(uriForNextPage, NEXT));
		}
		if (hasPreviousPage(pagina)) {
			final String uriForPrevPage = constructPrevPageUri(uriComponentsBuilder, pagina);
			// Separators go only between entries, so a page with only a previous link gets no
			// leading comma.
			appendCommaIfNecessary(linkHeader);
			linkHeader.append(createLinkHeader(uriForPrevPage, PREVIOUS));
		}
		if (hasFirstPage(pagina)) {
			final String uriForFirstPage = constructFirstPageUri(uriComponentsBuilder, pagina);
			appendCommaIfNecessary(linkHeader);
			linkHeader.append(createLinkHeader(uriForFirstPage, FIRST));
		}
		if (hasLastPage(pagina)) {
			final String uriForLastPage = constructLastPageUri(uriComponentsBuilder, pagina);
			appendCommaIfNecessary(linkHeader);
			linkHeader.append(createLinkHeader(uriForLastPage, LAST));
		}

		// the header is added even when no links apply (empty value)
		response.addHeader("Link", linkHeader.toString());
	}

	private void setPathAndParams(final UriComponentsBuilder uriComponentsBuilder, final HttpServletRequest request) {
		// getPathInfo gives only the part after the servlet path, so the builder's base must
		// supply everything before it.
		uriComponentsBuilder.path(request.getPathInfo());
		// Request parameters are added as they are, including any page and pageSize, which the
		// construct methods later replace.
		uriComponentsBuilder.queryParams(requestParams(request));
	}

	private MultiValueMap<String, String> requestParams(final HttpServletRequest request) {
		return CollectionUtils.toMultiValueMap(mapMultiValued(request.getParameterMap()));
	}

	private Map<String, List<String>> mapMultiValued(final Map<String, String[]> parameterMap) {
		// LinkedHashMap keeps the parameters in the order the request map yields them, so every
		// link lists them in the same order.
		final LinkedHashMap<String, List<String>> mapMultiValued = new LinkedHashMap<>();
		parameterMap.forEach((key, values) -> {
			mapMultiValued.put(key, Arrays.asList(values));
		});
		return mapMultiValued;
	}

	private String constructNextPageUri(final UriComponentsBuilder uriBuilder, final Pagina<?> result) {
		// replaceQueryParam changes the shared builder, so each construct method sets both page
		// and pageSize instead of inheriting values left by the previous link.
		return uriBuilder.replaceQueryParam(PAGE, result.getNumber() + 1)
				.replaceQueryParam(PAGE_SIZE, result.getSize()).build().encode().toUriString();
	}

	private String constructPrevPageUri(final UriComponentsBuilder uriBuilder, final Pagina<?> result) {
		return uriBuilder.replaceQueryParam(PAGE, result.getNumber() - 1)
				.replaceQueryParam(PAGE_SIZE, result.getSize()).build().encode().toUriString();
	}

	private String constructFirstPageUri(final UriComponentsBuilder uriBuilder, final Pagina<?> result) {
		// Page numbers are zero-based here, so the first page is always 0.
		return uriBuilder.replaceQueryParam(PAGE, 0).replaceQueryParam(PAGE_SIZE, result.getSize()).build().encode()
				.toUriString();
	}

	private String constructLastPageUri(final UriComponentsBuilder uriBuilder, final Pagina<?> result) {
		// With 5 total pages the last page index is 4.
		return uriBuilder.replaceQueryParam(PAGE, (result.getTotalPages() - 1))
				.replaceQueryParam(PAGE_SIZE, result.getSize()).build().encode().toUriString();
	}

	private void appendCommaIfNecessary(final StringBuilder linkHeader) {
		if (linkHeader.length() > 0) {
			linkHeader.append(", ");
		}
	}

	private boolean hasNextPage(final Pagina<T> pagina) {
		return pagina.hasNext();
	}

	private boolean hasPreviousPage(final Pagina<T> pagina) {
		return pagina.hasPrevious();
	}

	private boolean hasFirstPage(final Pagina<T> pagina) {
		// A first link appears exactly when a previous page exists, so page 0 never links to
		// itself.
		return hasPreviousPage(pagina);
	}

	private boolean hasLastPage(final Pagina<T> pagina) {
		// Needs more than one page as well as a next page; for example, page 0 of 3 gets a last
		// link to page 2, but page 2 of 3 does not.
		return (pagina.getTotalPages() > 1) && hasNextPage(pagina);
	}

	private static String createLinkHeader(final String uri, final String rel) {
		// Produces one entry in the form <uri>; rel="name", with the rel value quoted.
		return ("<" + uri + ">; rel=\"" + rel + "\"");
	}
}
