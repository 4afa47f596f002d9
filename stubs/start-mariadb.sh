#!/usr/bin/env bash
# Starts MariaDB, the server behind the Oracle stand-in (installing Debian's mariadb-server when
# it is missing), and loads oracle-standin.sql.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start >/dev/null 2>&1 || true
	for _ in $(seq 1 30); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi
mariadb < "$here/oracle-standin.sql"
echo "MariaDB pronto em localhost:3306 (banco ORCL)"
