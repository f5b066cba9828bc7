#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar, puts their classes on the class path (target/classes)
# and links all resources with aapt into R sources and target/resources.ap_ (for Robolectric).
set -euo pipefail
FRAMEWORK=$1
T=target; X=$T/aar-x; GEN=$T/generated-sources/r
mkdir -p $X $GEN $T/classes
if [ ! -f $X/.done ]; then
  for a in $T/aar/*.aar; do
    d=$X/$(basename "$a" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -x 'module-info.class' 'META-INF/versions/*' -d $T/classes 2>/dev/null || true; }
    done
    for f in "$d"/res/values*/*.xml; do
      [ -f "$f" ] || continue
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g; s#android:lStar#android_lStar#g' "$f"
    done
  done
  touch $X/.done
fi
res=(-S src/main/res); pkgs=com.zebra.dlabellib
for d in $X/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pkgs="$pkgs:$p"
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$pkgs" -I "$FRAMEWORK" "${assets[@]}" -J $GEN -F $T/resources.ap_
